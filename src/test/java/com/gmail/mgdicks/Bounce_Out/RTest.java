/*
 * Checks under Robolectric at SDK 35 that the manifest, app name, network security config and
 * every generated R identifier resolve to the packaged resources. All three tests share one
 * application Context and its Resources and need no call order.
 */
package com.gmail.mgdicks.Bounce_Out;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.*;
import android.util.TypedValue;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RTest {
    Context app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();

    @Test
    public void manifestPointsAtResources() {
        var info = app.getApplicationInfo();
        assertEquals("Bounce Out", info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.drawable.banner, info.banner);
        assertEquals(R.xml.network_security_config, info.networkSecurityConfigRes);
    }

    @Test
    public void nameAndConfigResolve() throws Exception {
        assertEquals("Bounce Out", app.getString(R.string.app_name));
        var xml = res.getXml(R.xml.network_security_config);
        // Skips the start-of-document event and anything else before the first element, so getName
        // reports the root tag.
        while (xml.next() != XmlResourceParser.START_TAG) {}
        assertEquals("network-security-config", xml.getName());
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (var type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                // Every field of these nested classes is a static int resource id, so the instance
                // argument is null.
                int id = field.getInt(null);
                // For R.string.app_name this expects
                // "com.gmail.mgdicks.Bounce_Out:string/app_name".
                assertEquals("com.gmail.mgdicks.Bounce_Out:" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
                if (type == R.drawable.class || type == R.mipmap.class) assertNotNull(res.getDrawable(id, null));
                if (type == R.raw.class) {
                    var file = new TypedValue();
                    // With references resolved, file.string holds the packaged path under res, so
                    // prefixing src/main locates the source file whose bytes must match.
                    res.getValue(id, file, true);
                    assertArrayEquals(Files.readAllBytes(Path.of("src/main", file.string.toString())), res.openRawResource(id).readAllBytes());
                }
            }
        }
    }
}
