/*
 * Prints a sample session in which the app's activity under Robolectric receives platform and
 * localization calls through Engine. Each printed line shows the channel, method, arguments and
 * reply text, and a final back press shows what the app itself sent to the engine.
 */
package host;

import codec.JsonCodec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the app's activity under Robolectric, with Engine playing the engine's part.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
    @Test
    public void run() throws Exception {
        HostDelegate activity = Robolectric.buildActivity(HostDelegate.class).setup().get();
        Engine engine = new Engine(activity.messenger);
        Object[][] calls = {
                {"flutter/platform", "Clipboard.setData", new JSONObject("{text:'hello'}")},
                {"flutter/platform", "Clipboard.getData", "text/plain"},
                {"flutter/platform", "SystemSound.play", "SystemSoundType.beep"},
                {"flutter/platform", "SystemNavigator.setFrameworkHandlesBack", true},
                {"flutter/localization", "Localization.getStringResource", new JSONObject("{key:app_name,locale:fr}")}};
        for (Object[] call : calls) {
            // Every call uses the JSON codec, so each reply prints as a JSON array, or as "none"
            // if nothing answered.
            System.out.println(call[0] + " " + call[1] + " " + call[2] + " -> "
                    + engine.call((String) call[0], JsonCodec.INSTANCE, (String) call[1], call[2]));
        }
        // SystemNavigator.setFrameworkHandlesBack was set to true above, so this back press is
        // passed to the engine as a message kept in engine.sent.
        activity.onBackPressed();
        System.out.println("the app sent: " + engine.sent);
    }
}
