package com.jaltanex.adiagjni.diag;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.math.BigDecimal;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the closed native diagnosis engine ("mainframe" library) behind DiagJniInterface,
 * which can't be had. It runs a session from the small data file engine.json in the package's
 * folder (the session's car database path): a tree of menus whose items open a sub-menu, a message
 * box, the fault codes, a clear-codes question or a data stream whose values it reads from the VCI
 * through writeService/readService. The screens are built through the same UiCallback calls the
 * engine makes, each new one after reInitCarDiagView; the user's taps come back through the
 * natives below.
 *
 * engine.json:
 * {"title": "...", "items": [
 *   {"text": "...", "items": [...]},                         sub-menu
 *   {"text": "...", "message": "...", "buttons": ["OK"]},    message box
 *   {"text": "...", "dtc": [{"code", "desc", "status"}]},    fault codes
 *   {"text": "...", "clear": "question", "done": "text"},   clears the codes after button 0
 *   {"text": "...", "stream": [{"name", "unit", "cmd": "hex", "pos", "len", "scale", "offset"}],
 *    a row without "cmd" has a fixed "value"; a readiness row has a "tag" (IGN, MIL, ...) and "state",
 *    "info": "IM_READINESS" for the readiness screen, "legacy": true for the table stream (its first
 *    pass sets every row, later ones the rows in the current window)},
 *   {"text": "...", "screen": [["uiCallbackMethod", args...], ...],        any other screen
 *    "on": {"buttonIndex": [calls...]}, "back": buttonIndex}
 * ]}
 * A screen's "on" also answers a button under the screen (setUnderButton; 100 is Back) by its id,
 * a form's under-button n (specFuncSetUnderButton) as "100/n", a tapped cell of the flash table
 * (createGuiTable) as "cell/row/column",
 * an auto-scan button with the row selected as "button/row" (before "button"), and an app message
 * the screen sends (handleAppMsg/handleAppMessage) as "id" or "id/sub". An argument {"json": value} is that value's JSON text (e.g. a pushMsg payload), {"msg":
 * true} the body of the app message being answered. Any other JSON object given for an object
 * parameter (or array element) is that object, e.g. the {"code", "name", "state"} of a DtcInfo.
 * A screen call's arguments are JSON values converted to the method's parameter types; a JSON array
 * is any array parameter (int[], String[], float[], byte[]: each element converted alone).
 * An argument {"get": "getter", "args": [...], "out": index} is what the getter wrote into its
 * argument of that index (e.g. getLengthCode's byte buffer), given as hex where text is wanted.
 * A session without screens (the app-message jobs) has "app" in place of "items": each app message,
 * keyed "id" (handleAppMsg) or "id/sub" (handleAppMessage), is answered through pushMsg with its
 * list of [what, arg, payload, delayMs?]; a payload {"read": row} anywhere is the row's value read
 * from the VCI. A message that arrives during a delay cuts the rest of the previous answers.
 * SENT keeps the last body of each app message key that reached the engine ("" for none).
 *
 * Register it (with ShadowDiagJniProxy and ShadowDictHandler) in robolectric.properties
 * (shadows=...) or a test's @Config(shadows = ...).
 */
@Implements(DiagJniInterface.class)
public class ShadowDiagJniInterface {
    /** The file the session is read from, in the car database path. */
    public static final String SCRIPT = "engine.json";
    /** Under-button id of Back. */
    public static final int BUTTON_BACK = 100;
    /** The last body of each app message ("id" or "id/sub") that reached the engine. */
    public static final java.util.Map<String, String> SENT = new java.util.concurrent.ConcurrentHashMap<>();
    /** How often a data stream reads its values, in ms. */
    static final int STREAM_PERIOD = 200;

    private static final int EV_MENU = 1;
    private static final int EV_BACK = 2;
    private static final int EV_BUTTON = 3;
    private static final int EV_QUIT = 4;
    private static final int EV_APP = 5;

    @RealObject
    private DiagJniInterface real;

    private final LinkedBlockingQueue<int[]> events = new LinkedBlockingQueue<>();
    private volatile boolean running;
    private JSONArray codes;
    private volatile String input;
    /** The arguments of the last UiCallback call, as converted. */
    private Object[] lastArgs;
    private static final Object[] QUIT = {};
    /** In a session with screens, the app messages ({key, body}) come as events of their index. */
    private final java.util.List<String[]> appEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile boolean appMode;
    /** The body of the last app message a screen took. */
    private volatile String appMsg;
    private final LinkedBlockingQueue<Object[]> appMsgs = new LinkedBlockingQueue<>();

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    /**
     * Runs the session on the calling thread until it is left (Back on the top menu) or quit.
     */
    @Implementation
    protected void nativeInit(String[] params) {
        JSONObject root = readScript();
        if (root == null) {
            real.dataFileErr();
            return;
        }
        running = true;
        events.clear();
        appMode = root.containsKey("app");
        if (appMode) {
            try {
                runApp(root.getJSONObject("app"));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                running = false;
            }
            return;
        }
        Deque<JSONObject> menus = new ArrayDeque<>();
        menus.push(root);
        try {
            while (running && !menus.isEmpty()) {
                JSONObject menu = menus.peek();
                showMenu(menu);
                int[] ev = next();
                if (ev[0] == EV_QUIT) {
                    break;
                } else if (ev[0] == EV_BACK) {
                    menus.pop();
                } else if (ev[0] == EV_MENU) {
                    JSONArray items = menu.getJSONArray("items");
                    if (items != null && ev[1] >= 0 && ev[1] < items.size()) {
                        JSONObject item = items.getJSONObject(ev[1]);
                        if (item.containsKey("items")) {
                            menus.push(item);
                        } else if (!runItem(item)) {
                            break;
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            running = false;
        }
    }

    private JSONObject readScript() {
        try {
            File file = new File(real.getCarDbPath(), SCRIPT);
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private void showMenu(JSONObject menu) {
        JSONArray items = menu.getJSONArray("items");
        real.reInitCarDiagView(menu.getString(menu.containsKey("title") ? "title" : "text"));
        real.uiMenuInit(menu.getString(menu.containsKey("title") ? "title" : "text"), info(menu));
        for (int i = 0; items != null && i < items.size(); i++) {
            real.uiMenuInsertItem(i, items.getJSONObject(i).getString("text"), null);
        }
        real.uiMenuShow(0);
    }

    /** @return false when the session was quit meanwhile */
    private boolean runItem(JSONObject item) throws InterruptedException {
        if (item.containsKey("dtc")) {
            return showCodes(item);
        }
        if (item.containsKey("stream")) {
            return runStream(item);
        }
        if (item.containsKey("clear")) {
            int button = ask(item.getString("text"), item.getString("clear"), new JSONArray().fluentAdd("Yes").fluentAdd("No"));
            if (button == 0) {
                codes = new JSONArray();
                return ask(item.getString("text"), item.getString("done"), null) != -1;
            }
            return button != -1;
        }
        if (item.containsKey("message")) {
            return ask(item.getString("text"), item.getString("message"), item.getJSONArray("buttons")) != -1;
        }
        if (item.containsKey("screen")) {
            return runScreen(item);
        }
        return true;
    }

    /**
     * Builds a screen from the item's UiCallback calls, then answers its buttons: "on" maps a
     * button index to more calls, "back" names the button that leaves the screen.
     */
    private boolean runScreen(JSONObject item) throws InterruptedException {
        real.reInitCarDiagView(item.getString("text"));
        callAll(item.getJSONArray("screen"));
        JSONObject on = item.getJSONObject("on");
        int back = item.containsKey("back") ? item.getIntValue("back") : -1;
        while (true) {
            int[] ev = next();
            if (ev[0] == EV_QUIT) {
                return false;
            }
            if (ev[0] == EV_BACK || (ev[0] == EV_BUTTON && ev[1] == back)) {
                return true;
            }
            String key = null;
            if (ev[0] == EV_APP) {
                String[] m = appEvents.get(ev[1]);
                key = m[0];
                appMsg = m[1];
            } else if (ev[0] == EV_BUTTON) {
                // a button with its row (auto scan) answers "button/row" before "button"
                key = ev.length > 2 && on != null && on.containsKey(ev[1] + "/" + ev[2]) ? ev[1] + "/" + ev[2]
                        : String.valueOf(ev[1]);
            }
            if (key != null && on != null && on.containsKey(key)) {
                callAll(on.getJSONArray(key));
            }
        }
    }

    /**
     * Runs each [name, args...] as the UiCallback method of that name and arity. An argument
     * {"read": row} is the row's value read from the VCI, {"get": "getter", "args": [...]} what
     * the screen's getter answers, {"input": true} the text last entered.
     */
    private void callAll(JSONArray calls) {
        for (int i = 0; calls != null && i < calls.size(); i++) {
            call(calls.getJSONArray(i));
        }
    }

    private Object call(JSONArray c) {
        String name = c.getString(0);
        Method method = null;
        for (Method m : ui.bridge.UiCallback.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == c.size() - 1) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no UiCallback." + name + " with " + (c.size() - 1) + " arguments");
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int a = 0; a < types.length; a++) {
            args[a] = arg(c.get(a + 1), types[a]);
        }
        lastArgs = args;
        try {
            return method.invoke(real, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private Object arg(Object value, Class<?> type) {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            if (!type.isPrimitive() && type != String.class && !o.containsKey("read") && !o.containsKey("get")) {
                return o.toJavaObject(type); // an object, e.g. a DtcInfo of setAutoScanItemEx's array
            }
            if (o.containsKey("json") || o.containsKey("msg")) {
                // a JSON text (e.g. a pushMsg payload), or the body of the last app message
                return o.containsKey("json") ? JSON.toJSONString(o.get("json")) : appMsg;
            }
            value = o.containsKey("read") ? readValue(o.getJSONObject("read"))
                    : o.containsKey("get") ? get(o.getString("get"), o.getJSONArray("args"), o.getInteger("out")) : input;
        }
        if (type == int.class) {
            return ((Number) value).intValue();
        }
        if (type == byte.class) {
            return ((Number) value).byteValue();
        }
        if (type == boolean.class) {
            return value;
        }
        if (type == int[].class) {
            return ((JSONArray) value).toJavaObject(int[].class);
        }
        if (type == String[].class) {
            return ((JSONArray) value).toJavaObject(String[].class);
        }
        if (type == float.class) {
            return ((Number) value).floatValue();
        }
        if (type.isArray() && value instanceof JSONArray) {
            // any other array (float[], byte[], ...): each element converted as a single argument
            JSONArray list = (JSONArray) value;
            Object array = Array.newInstance(type.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(array, i, arg(list.get(i), type.getComponentType()));
            }
            return array;
        }
        if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder();
            for (byte b : (byte[]) value) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        }
        return value == null ? null : String.valueOf(value);
    }

    /**
     * What the screen's UiCallback getter of that name (e.g. vinGetText) answers, given args; with
     * out, what it wrote into its argument of that index (e.g. getLengthCode's byte buffer).
     */
    private Object get(String name, JSONArray args, Integer out) {
        JSONArray c = new JSONArray().fluentAdd(name);
        if (args != null) {
            c.addAll(args);
        }
        Object answer = call(c);
        return out == null ? answer : lastArgs[out];
    }

    /**
     * Shows a message box and waits for a button (or Back); -1 when the session was quit.
     */
    private int ask(String title, String text, JSONArray buttons) throws InterruptedException {
        if (buttons == null || buttons.isEmpty()) {
            buttons = new JSONArray().fluentAdd("OK");
        }
        real.messageBox(title, text);
        for (int i = 0; i < buttons.size(); i++) {
            real.messageBoxAddBtn(buttons.getString(i), i);
        }
        while (true) {
            int[] ev = next();
            if (ev[0] == EV_QUIT) {
                return -1;
            }
            if (ev[0] == EV_BUTTON || ev[0] == EV_BACK) {
                real.messageBoxDismiss();
                return ev[0] == EV_BUTTON ? ev[1] : buttons.size() - 1;
            }
        }
    }

    /** The screen's extra description: its "info", or an empty JSON object. */
    private static String info(JSONObject item) {
        return item.containsKey("info") ? item.getString("info") : "{}";
    }

    private boolean showCodes(JSONObject item) throws InterruptedException {
        if (codes == null) {
            codes = item.getJSONArray("dtc");
        }
        real.reInitCarDiagView(item.getString("text"));
        real.dtcInfoInit(item.getString("text"), 1, info(item));
        for (int i = 0; i < codes.size(); i++) {
            JSONObject code = codes.getJSONObject(i);
            real.dtcInfoSetContent(i, code.getString("code"), code.getString("desc"), code.getString("status"), null);
        }
        while (true) {
            int[] ev = next();
            if (ev[0] == EV_QUIT) {
                return false;
            }
            if (ev[0] == EV_BACK || (ev[0] == EV_BUTTON && ev[1] == 0)) {
                return true;
            }
        }
    }

    private boolean runStream(JSONObject item) throws InterruptedException {
        JSONArray stream = item.getJSONArray("stream");
        boolean legacy = item.getBooleanValue("legacy");
        real.reInitCarDiagView(item.getString("text"));
        if (legacy) {
            real.streamTableInit();
        } else {
            real.uiDataStreamInit(item.getString("text"), info(item));
            for (int i = 0; i < stream.size(); i++) {
                JSONObject row = stream.getJSONObject(i);
                // the engine gives each row its unit (the format the values are converted by)
                // and, on the readiness screen, its tag
                real.uiDataStreamSetContent(i, row.getString("name"), row.getString("unit"),
                        row.containsKey("tag") ? new JSONObject().fluentPut("TAG", row.getString("tag")).toJSONString() : "");
            }
        }
        // the table's first pass fills every row; later ones refresh the rows the screen shows
        boolean filled = false;
        while (true) {
            for (int i = 0; i < stream.size(); i++) {
                JSONObject row = stream.getJSONObject(i);
                if (legacy && (!filled || real.streamIsCurrentWin(i))) {
                    real.streamSetData(i, row.getString("name"), (readValue(row) + " " + row.getString("unit")).trim());
                } else if (!legacy && real.uiDataStreamIsVisible(i)) {
                    real.uiDataStreamSetValue(i, streamValue(row));
                }
            }
            filled = true;
            int[] ev = events.poll(STREAM_PERIOD, TimeUnit.MILLISECONDS);
            if (ev != null) {
                if (ev[0] == EV_QUIT) {
                    return false;
                }
                if (ev[0] == EV_BACK) {
                    return true;
                }
            }
        }
    }

    /**
     * A stream row's value: read from the VCI, or the row's fixed "value" where it has no command;
     * a tagged (readiness) row's as {"TAG", "VALUE", "STATE"}.
     */
    private String streamValue(JSONObject row) {
        String value = row.containsKey("cmd") ? readValue(row) : row.getString("value");
        if (!row.containsKey("tag")) {
            return value;
        }
        return new JSONObject().fluentPut("TAG", row.getString("tag")).fluentPut("VALUE", value)
                .fluentPut("STATE", row.getString("state")).toJSONString();
    }

    /**
     * Sends the row's command to the VCI and scales the answer's bytes [pos, pos + len), read
     * big-endian; empty when the VCI gives no answer.
     */
    private String readValue(JSONObject row) {
        String cmd = row.getString("cmd");
        byte[] req = new byte[cmd.length() / 2];
        for (int i = 0; i < req.length; i++) {
            req[i] = (byte) Integer.parseInt(cmd.substring(2 * i, 2 * i + 2), 16);
        }
        real.cleanInput();
        if (real.writeService(req) <= 0) {
            return "";
        }
        byte[] buf = new byte[256];
        int n = real.readService(buf, buf.length, 1000);
        int pos = row.getIntValue("pos");
        int len = row.containsKey("len") ? row.getIntValue("len") : 1;
        if (n < pos + len) {
            return "";
        }
        long raw = 0;
        for (int i = pos; i < pos + len; i++) {
            raw = (raw << 8) | (buf[i] & 0xff);
        }
        BigDecimal scale = row.containsKey("scale") ? row.getBigDecimal("scale") : BigDecimal.ONE;
        BigDecimal offset = row.containsKey("offset") ? row.getBigDecimal("offset") : BigDecimal.ZERO;
        return BigDecimal.valueOf(raw).multiply(scale).add(offset).stripTrailingZeros().toPlainString();
    }

    private void runApp(JSONObject app) throws InterruptedException {
        Object[] msg = appMsgs.take();
        while (running && msg != QUIT) {
            JSONArray answers = app.getJSONArray((String) msg[0]);
            msg = null;
            for (int i = 0; answers != null && i < answers.size() && msg == null; i++) {
                JSONArray a = answers.getJSONArray(i);
                if (a.size() > 3) {
                    msg = appMsgs.poll(a.getLongValue(3), TimeUnit.MILLISECONDS);
                }
                if (msg == null) {
                    Object payload = resolve(a.get(2));
                    real.pushMsg(a.getIntValue(0), a.getIntValue(1),
                            payload instanceof String ? (String) payload : JSON.toJSONString(payload));
                }
            }
            if (msg == null) {
                msg = appMsgs.take();
            }
        }
    }

    /** A copy of the payload with each {"read": row} replaced by the value read. */
    private Object resolve(Object value) {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            if (o.containsKey("read")) {
                return readValue(o.getJSONObject("read"));
            }
            JSONObject out = new JSONObject(true);
            for (String key : o.keySet()) {
                out.put(key, resolve(o.get(key)));
            }
            return out;
        }
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object v : (JSONArray) value) {
                out.add(resolve(v));
            }
            return out;
        }
        return value;
    }

    @Implementation
    protected String handleAppMessage(int msgId, int subId, String msg, int maxLen) {
        appMessage(msgId + "/" + subId, msg);
        return "";
    }

    @Implementation
    protected String handleAppMsg(int msgId, String msg, int maxLen) {
        appMessage(String.valueOf(msgId), msg);
        return "";
    }

    /** An app message: answered by the "app" session, or an event of a screen's "on". */
    private void appMessage(String key, String msg) {
        SENT.put(key, msg == null ? "" : msg);
        if (appMode) {
            appMsgs.add(new Object[]{key, msg});
        } else {
            synchronized (appEvents) {
                appEvents.add(new String[]{key, msg});
                events.add(new int[]{EV_APP, appEvents.size() - 1});
            }
        }
    }

    private int[] next() throws InterruptedException {
        return events.take();
    }

    /** Whether a session is running on this instance. */
    public boolean isRunning() {
        return running;
    }

    // ---- the user's actions ----

    /** (1, item, pos) taps item of the menu; (0, 0, 0) is Back. */
    @Implementation
    protected void uiMenuOnClick(int itemIdx, int menuIdx, int dropDownIdx) {
        events.add(itemIdx == 0 ? new int[]{EV_BACK} : new int[]{EV_MENU, menuIdx});
    }

    @Implementation
    protected void underOnButton(int buttonIndex) {
        if (buttonIndex == BUTTON_BACK) {
            events.add(new int[]{EV_BACK});
        } else {
            // the engine's other buttons under a screen (setUnderButton) answer as buttons
            button(buttonIndex);
        }
    }

    @Implementation
    protected void messageBoxOnButton(int buttonIndex) {
        button(buttonIndex);
    }

    /** Button 0 of the fault-code screen leaves it. */
    @Implementation
    protected void dtcInfoBtnClick(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void actOnButton(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void actStreamOnBtnClick(int itemIndex) {
        button(itemIndex);
    }

    @Implementation
    protected void tableActOnButton(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void tableviewButtonClicked(int buttonIndex) {
        button(buttonIndex);
    }

    /** A tapped cell of the flash table (createGuiTable) answers "cell/row/column". */
    @Implementation
    protected void tableviewItemClciked(int row, int col) {
        synchronized (appEvents) {
            appEvents.add(new String[]{"cell/" + row + "/" + col, null});
            events.add(new int[]{EV_APP, appEvents.size() - 1});
        }
    }

    @Implementation
    protected void dropDownActOnButton(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void editActOnButton(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void infoOnButton(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void lengthCodeButtonClick(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void selectButtonOnClick(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void powerBalanceClick(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void vinOnButtonClick(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void ecuInfoBtnClick(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void uiDTCTreeButtonOnClick(int buttonIndex) {
        button(buttonIndex);
    }

    @Implementation
    protected void uiListMenuButtonOnClick(int itemIndex) {
        button(itemIndex);
    }

    @Implementation
    protected void uiSwmDtcBtnClick(int itemIndex) {
        button(itemIndex);
    }

    /** The app gives the auto-scan button first, then the selected row. */
    @Implementation
    protected void autoScanButtonClick(int buttonIndex, int itemIndex) {
        events.add(new int[]{EV_BUTTON, buttonIndex, itemIndex});
    }

    @Implementation
    protected void menuOnButton(int itemIndex, int buttonIndex) {
        button(buttonIndex);
    }

    /** The form's (1, button) taps a button, (100, 0) is its Back, (100, n) its under-button n. */
    @Implementation
    protected void specFuncOnBtnClick(int kind, int index) {
        if (kind == 100 && index > 0) {
            events.add(new int[]{EV_BUTTON, 100, index});
        } else if (kind == 100) {
            events.add(new int[]{EV_BACK});
        } else if (kind == 1) {
            button(index);
        }
    }

    @Implementation
    protected void setInputResult(String result) {
        input = result;
    }

    private void button(int index) {
        events.add(new int[]{EV_BUTTON, index});
    }

    /** 0 (the stream screen's Back) leaves the data stream. */
    @Implementation
    protected void uiStreamOnClick(int itemIndex) {
        if (itemIndex == 0) {
            events.add(new int[]{EV_BACK});
        }
    }

    @Implementation
    protected void exitTask() {
        running = false;
        events.add(new int[]{EV_QUIT});
        appMsgs.add(QUIT);
    }

    @Implementation
    protected void nativeQuit() {
        exitTask();
    }
}
