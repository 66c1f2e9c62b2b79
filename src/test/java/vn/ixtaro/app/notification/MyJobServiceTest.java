package vn.ixtaro.app.notification;

import android.content.ComponentName;
import android.content.Intent;

import com.firebase.jobdispatcher.JobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.ixtaro.app.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJobServiceTest {

    @Test
    public void declaredJobRunsOnceAndReportsItselfFinished() throws Exception {
        // declared in the manifest, so the system can start it
        Host.app().getPackageManager().getServiceInfo(new ComponentName(Host.app(), MyJobService.class), 0);

        Intent intent = new Intent(Host.app(), MyJobService.class).putExtra(JobService.EXTRA_TAG, "sync");
        MyJobService service = Robolectric.buildService(MyJobService.class, intent).create().startCommand(0, 1).get();

        // onStartJob returned false: the job is done, so the service stops itself for this start
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1, shadowOf(service).getStopSelfId());
    }
}
