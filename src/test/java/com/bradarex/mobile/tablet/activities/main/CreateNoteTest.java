package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.bradarex.mobile.v3.fragments.CreateNoteFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's add button, "Create note", a title and text, Create: the note stands in the user's folder on the server. */
@RunWith(RobolectricTestRunner.class)
public class CreateNoteTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void createNoteFromAddMenu() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        CreateNoteFragment create = LaunchApp.addMenu(main, R.id.FABNote, CreateNoteFragment.class);
        LaunchApp.typeShown(create.getView().findViewById(R.id.CeateNote_Title), "Agenda");
        LaunchApp.typeShown(create.getView().findViewById(R.id.CeateNote_DetaisBox), "1. budget");
        LaunchApp.tapShown(create.getView().findViewById(R.id.CeateNote_CreateButton));
        File note = new File(server.store(), "alice/Agenda.note");
        assertTrue(settle(note::isFile));
        assertEquals("1. budget", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
    }
}
