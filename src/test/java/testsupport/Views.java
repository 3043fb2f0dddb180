/*
 * Walks view trees depth-first to find, read and tap views by their shown text or id name, and
 * waits on the main looper for a text or a dialog to appear. find and collect skip a view that
 * isn't VISIBLE together with everything under it, so texts lists only what is shown, and the
 * failure messages of clickText, click and the waits are built from that list. The waits either
 * idle the looper through Ui.waitFor (15 s) or advance its clock in steps in waitUntil (20 s).
 */
package testsupport;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Finding and tapping shown views by their text, for the tests of the engine's screens. */
public final class Views {
    private Views() {
    }

    /**
     * Returns the first match in depth-first order. The TextView's text must equal the given text
     * exactly, and a match inside a hidden parent is never reached.
     */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void clickText(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text to the nearest ancestor with a click listener, since a
        // label often sits in a clickable row. For example, a TextView inside a clickable
        // LinearLayout taps the layout.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap for " + text + " in " + texts(root));
        }
        view.performClick();
    }

    public static void waitFor(View root, String text) {
        try {
            Ui.waitFor(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
    }

    /** The shown dialog that shows the text, once there is one. */
    public static Dialog waitForDialog(String text) {
        // A one-element array lets the lambda hand back the dialog it matched.
        Dialog[] found = new Dialog[1];
        try {
            Ui.waitFor(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                        found[0] = d;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            // Collects the texts of every dialog ShadowDialog reports as shown, not only the ones
            // still showing, to describe the failure.
            List<String> all = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                all.addAll(texts(d.getWindow().getDecorView()));
            }
            throw new AssertionError("no dialog with " + text + " in " + all);
        }
        return found[0];
    }

    /**
     * getIdentifier returns 0 when the app has no id of that name; findViewById then finds nothing
     * and click fails with its message.
     */
    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Taps the shown view of that id name. */
    public static void click(View root, String idName) {
        View view = root.findViewById(id(idName));
        if (view == null || !view.isShown()) {
            throw new AssertionError("no " + idName + " shown in " + texts(root));
        }
        view.performClick();
    }

    /** The first view of that type, shown or not. */
    public static <T extends View> T findOf(View view, Class<T> type) {
        // Unlike find, this ignores visibility, so a hidden view can be returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls each list under the view to its last item. */
    public static void scrollToEnd(View view) {
        // Does not descend into a RecyclerView that has an adapter; it scrolls to item count minus
        // one, e.g. position 9 of 10 items.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void waitForText(View root, String text) throws InterruptedException {
        waitUntil(root, () -> texts(root).contains(text));
    }

    /** Runs the main looper, its clock going with the engine's thread, until the condition holds. */
    public static void waitUntil(View root, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each turn, so one that already holds returns at once.
        // Each turn advances the looper's clock 50 ms and sleeps 50 ms of real time, keeping both
        // clocks roughly in step with the engine's thread.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + texts(root));
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
