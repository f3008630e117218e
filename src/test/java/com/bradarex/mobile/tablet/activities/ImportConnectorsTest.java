package com.bradarex.mobile.tablet.activities;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.entity.ConnectorEntity;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A connector config file opened from another app (VIEW of an XML file): the app lists its
 * connectors, and with an account name given it adds an account that holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportConnectorsTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void configFileAddsConnectorAccount() throws Exception {
        // the app may use the device's shared storage (as the user allowed it before)
        Context context = LaunchApp.readyToStart(server.get(), true);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<sfconfig>\n  <sfconnector>\n"
                + "    <name>Team share</name>\n    <url>https://fs" + server.get().getDomainSuffix()
                + "/cifs/v3/Items(team)</url>\n  </sfconnector>\n</sfconfig>\n";
        Activity config = openConfigFile(context, "connectors.xml", xml);
        ListView list = config.findViewById(R.id.sf_config_list);
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

        LaunchApp.typeShown(config.findViewById(R.id.sf_config_account_name), "Office shares");
        LaunchApp.tapShown(config.findViewById(R.id.sf_config_trustconnectors));
        Intent next = LaunchApp.started(config);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Account2 account = LaunchApp.account();
        assertEquals("Office shares", account.getAccountName());
        assertTrue(settle(() -> !ServiceLocator.getCacheStore().getConnectors(account.getId()).isEmpty()));
        ConnectorEntity saved = ServiceLocator.getCacheStore().getConnectors(account.getId()).get(0);
        assertEquals("Team share", saved.connectorName);
    }

    @Test
    public void addTappedWhileTheFileIsStillRead() throws Exception {
        Context context = LaunchApp.readyToStart(server.get(), true);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<sfconfig>\n  <sfconnector>\n"
                + "    <name>Team share</name>\n    <url>https://fs" + server.get().getDomainSuffix()
                + "/cifs/v3/Items(team)</url>\n  </sfconnector>\n</sfconfig>\n";
        Uri file = Uri.parse("content://com.example.files/config/slow.xml");
        // the file comes from a slow provider: it is read only once the test lets it arrive
        CountDownLatch arrived = new CountDownLatch(1);
        shadowOf(context.getContentResolver()).registerInputStream(file,
                new FilterInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        try {
                            arrived.await();
                        } catch (InterruptedException e) {
                            throw new InterruptedIOException();
                        }
                        return super.read(b, off, len);
                    }
                });
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "text/xml")
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        view.setComponent(context.getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
        Activity config = Robolectric.buildActivity(SFConfigXMLParseActivity.class, view).setup().get();
        try {
            LaunchApp.typeShown(config.findViewById(R.id.sf_config_account_name), "Lab shares");
            LaunchApp.tapShown(config.findViewById(R.id.sf_config_trustconnectors));
        } finally {
            arrived.countDown();
        }
        ListView list = config.findViewById(R.id.sf_config_list);
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        LaunchApp.tapShown(config.findViewById(R.id.sf_config_trustconnectors));
        assertEquals(MainActivity.class.getName(), LaunchApp.started(config).getComponent().getClassName());
        assertEquals("Lab shares", LaunchApp.account().getAccountName());
    }

    /** A config file written on one line (no space between the entries) lists each of its connectors. */
    @Test
    public void connectorsWrittenOnOneLineAreAllListed() throws Exception {
        Context context = LaunchApp.readyToStart(server.get(), true);
        String url = "https://fs" + server.get().getDomainSuffix() + "/cifs/v3/Items(team)";
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><sfconfig><sfconnector><name>Team share</name><url>"
                + url + "</url></sfconnector><sfconnector><name>Lab share</name><url>" + url + "</url></sfconnector></sfconfig>";
        Activity config = openConfigFile(context, "one-line.xml", xml);
        ListView list = config.findViewById(R.id.sf_config_list);
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
    }

    /** Opens the config file screen on an XML file that another app shares by its content URI. */
    private static Activity openConfigFile(Context context, String name, String xml) {
        Uri file = Uri.parse("content://com.example.files/config/" + name);
        shadowOf(context.getContentResolver()).registerInputStream(file,
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "text/xml")
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        view.setComponent(context.getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
        return Robolectric.buildActivity(SFConfigXMLParseActivity.class, view).setup().get();
    }
}
