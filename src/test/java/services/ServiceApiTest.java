/*
 * Checks ServiceApi against a bound service answered by PlayServicesStandIn, which replies with
 * the requested package's version name or a not-installed status. call registers that binder for
 * the client's bind intent and builds the API. It then idles the main looper so the connection is
 * in place before the request goes out. The TaskCompletion returned is read at once, without
 * further looper work.
 */
package services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import gms.PlayServicesStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.TaskCompletion;

@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest {
    TaskCompletion call(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayServiceClient.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "Service"), new PlayServicesStandIn(app));
        ServiceApi api = new ServiceApi(new PlayServiceClient(app));
        // Robolectric delivers service connections on the main looper, so without this idle the
        // request would be sent before binding finished.
        shadowOf(Looper.getMainLooper()).idle();
        return api.call(new ServiceRequest(packageName));
    }

    @Test
    public void answersInstalledPackageVersion() {
        // For a package the package manager knows, the completion carries its version name and no
        // failure.
        TaskCompletion completion = call("plugin.bridge");
        assertTrue(completion.complete);
        assertEquals("1.0", completion.result);
        assertNull(completion.failure);
    }

    @Test
    public void failsForMissingPackage() {
        // An unknown package makes the service answer status 1, which completes the task with a
        // failure and no result.
        TaskCompletion completion = call("no.such.app");
        assertTrue(completion.complete);
        assertNotNull(completion.failure);
        assertNull(completion.result);
    }
}
