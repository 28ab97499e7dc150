/*
 * Schedules one platform job per transport context, keyed by a hash of its fields, carrying the
 * context and the attempt number as extras.
 */
package scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.Objects;

import transport.TransportContext;

/**
 * Hands transport contexts to the platform job scheduler, to run the given upload service.
 */
public class WorkScheduler {
    public Context context;
    public ComponentName service;

    public WorkScheduler(Context context, ComponentName service) {
        this.context = context;
        this.service = service;
    }

    /**
     * A job already pending for the context stays as it is unless forced.
     */
    public void schedule(TransportContext transportContext, int attempt, boolean force) {
        JobScheduler jobScheduler = (JobScheduler) this.context.getSystemService("jobscheduler");
        // Objects.hash gives 31*(31*(31+h(backendName))+priority)+h(extras), with null hashing to
        // 0, so equal contexts reuse one job id.
        int jobId = Objects.hash(transportContext.backendName, transportContext.priority, transportContext.extras);
        if (!force && jobScheduler.getPendingJob(jobId) != null) {
            return;
        }
        PersistableBundle extras = new PersistableBundle();
        // The bundle carries every context field, so the context and attempt can be rebuilt from
        // the job's extras.
        extras.putInt("attemptNumber", attempt);
        extras.putString("backendName", transportContext.backendName);
        extras.putInt("priority", transportContext.priority);
        extras.putString("extras", transportContext.extras);
        // Any network type is required, so the job waits only for some connection.
        jobScheduler.schedule(new JobInfo.Builder(jobId, this.service)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(extras).build());
    }
}
