/*
 * Launches AppActivity the way a device does, through setup and then window focus, with no
 * assertions: the test passes as long as nothing throws.
 */
package org.bb.breaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (mvn -q test -Pstart): Robolectric creates the Application from the manifest and
 * takes AppActivity through create, start, resume and window focus; the start profile prints the
 * Android log to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true);
    }
}
