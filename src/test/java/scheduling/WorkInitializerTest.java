/*
 * Tests the event store provider and WorkInitializer against an SQLite database built by
 * SchemaManager inside Robolectric. The provider wraps the schema manager; WorkInitializer reads
 * the contexts from the store and hands them to a WorkScheduler that schedules jobs with the
 * JobScheduler. The test then reads the pending jobs back.
 */
package scheduling;

import static org.junit.Assert.*;

import android.app.job.*;
import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import plugin.bridge.ChannelHandler;
import store.*;
import support.TaggedValue;
import transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class WorkInitializerTest {
    Context context = RuntimeEnvironment.getApplication();
    SchemaManager schema = new SchemaManager(context, "events.db");
    ChannelHandler provider = new ChannelHandler(7, new TaggedValue(0, schema));

    @Test
    public void providerGivesNewStoreOverSchemaDatabase() {
        // Each get creates a new store, and every store shares the schema manager's writable
        // database.
        EventStore store = (EventStore) provider.get();
        assertNotSame(store, provider.get());
        assertSame(schema.getWritableDatabase(), store.getDatabase());
    }

    @Test
    public void schedulesContextsWithEventsKeepingPendingJobs() {
        SQLiteDatabase db = schema.getWritableDatabase();
        // Three contexts are stored but only 1 and 2 have events, so c must get no job.
        db.execSQL("INSERT INTO transport_contexts VALUES (1,'a',0,null),(2,'b',1,'x'),(3,'c',0,null)");
        db.execSQL("INSERT INTO events (context_id) VALUES (1),(1),(2)");
        WorkScheduler scheduler = new WorkScheduler(context, new ComponentName(context, "x.Upload"));
        // b is already pending with attempt 5; the expected "b5" shows ensureContextsScheduled
        // keeps that job instead of rescheduling it.
        scheduler.schedule(new TransportContext("b", 1, "x"), 5, false);
        new WorkInitializer((EventStore) provider.get(), scheduler).ensureContextsScheduled();
        List<String> jobs = new ArrayList<>();
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            jobs.add(job.getExtras().getString("backendName") + job.getExtras().getInt("attemptNumber"));
        }
        // Pending jobs come back in no fixed order, so they are sorted before comparing.
        Collections.sort(jobs);
        assertEquals(List.of("a1", "b5"), jobs);
    }
}
