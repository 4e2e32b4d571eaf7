/*
 * Drives the app from the command line. The steps property is a semicolon-separated list of verb
 * or verb:arg entries, each mapped to one Host action. Steps that set up the environment, or that
 * start the app themselves, may come before launch; any other step launches the app first. Once
 * the steps are done, the runner prints the Host log, the screen class in front and its texts, and
 * saves a screenshot.
 */
package com.lanrafen.tncitypark;

import android.content.Intent;

import com.lanrafen.tncitypark.server.ParkingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see the README): runs the app under Robolectric with the server stand-in, takes
 * the steps given in -Dsteps, then prints the screen in front and writes its screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        Host.startServer();
        Host host = new Host();
        boolean launched = false;
        // With no steps property the list is a single empty entry, which is skipped. The run then
        // only launches and reports.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty())
                continue;
            // The verb is everything before the first colon and the arg is the rest, minus that
            // colon. For example, "type:searchEditText=abc" gives verb "type" and arg
            // "searchEditText=abc", while "back" gives arg "".
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.substring(verb.length()).replaceFirst("^:", "");
            // gps, server, launch and intent are the only verbs that run without an automatic
            // launch. That lets location or server state be set before the app first starts.
            if (!launched && !verb.equals("gps") && !verb.equals("server") && !verb.equals("launch")
                    && !verb.equals("intent")) {
                host.launch();
                launched = true;
            }
            System.out.println("> " + step);
            switch (verb) {
                case "launch": host.launch(); launched = true; break;
                case "tap": host.tap(arg); break;
                // type, pick and link split the arg at the first "=", so the value may itself
                // contain "=". An arg with no "=" makes substring throw.
                case "type": host.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                case "enter": host.enter(arg); break;
                case "back": host.back(); break;
                case "dialog": host.dialog(arg); break;
                case "answer": host.answer(arg); break;
                case "pick": host.pick(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                case "marker": host.tapMarker(arg); break;
                case "infowindow": host.tapInfoWindow(); break;
                // pan and location take "x,y" as two doubles; a missing comma throws an
                // out-of-bounds error.
                case "pan": host.pan(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1])); break;
                case "wait": host.waitMs(Long.parseLong(arg)); break;
                case "grant": host.grantLocation(true); break;
                case "deny": host.grantLocation(false); break;
                case "gps": host.gps(arg.equals("on")); break;
                // Only the exact arg "off" stops the server; any other arg, including none, starts
                // it.
                case "server": if (arg.equals("off")) ParkingServer.stop(); else Host.startServer(); break;
                case "keyboard": host.keyboard(Integer.parseInt(arg)); break;
                case "camera": host.camera(arg.split(",")); break;
                case "link": host.link(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                // Starting an intent counts as the launch, so no separate launch step follows it.
                case "intent": host.startActivity(intent(arg)); launched = true; break;
                case "location": host.location(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1])); break;
                default: throw new IllegalArgumentException("Unknown step: " + step);
            }
        }
        // A run made only of pre-launch steps still ends with the app launched, so there is always
        // a screen to report.
        if (!launched)
            host.launch();
        for (String line : host.log)
            System.out.println("  " + line);
        // A null front means the steps closed the app, so there is nothing to print or capture.
        if (host.front() == null) {
            System.out.println("In front: none (the app was closed)");
            return;
        }
        System.out.println("In front: " + host.front().getClass().getSimpleName());
        for (String text : host.texts())
            System.out.println("  " + text);
        String file = System.getProperty("screen", "target/screen.png");
        host.screenshot(file);
        System.out.println("Screenshot: " + file);
    }

    /** ACTION?name=value&name=value: an intent with string extras. */
    private static Intent intent(String arg) {
        // Splitting on "?" and "&" turns "ACTION?a=1&b=2" into ["ACTION", "a=1", "b=2"]. Each
        // extra splits at its first "=" and values are not URL-decoded. A part with no "=" throws.
        String[] parts = arg.split("[?&]");
        Intent i = new Intent(parts[0]);
        for (int k = 1; k < parts.length; k++)
            i.putExtra(parts[k].substring(0, parts[k].indexOf('=')), parts[k].substring(parts[k].indexOf('=') + 1));
        return i;
    }
}
