package com.dalsanex.lightnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalsanex.lightnote.manager.AccountManager;
import com.dalsanex.lightnote.manager.BankCardManager;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.manager.DrawManager;
import com.dalsanex.lightnote.manager.MindManager;
import com.dalsanex.lightnote.manager.MoodManager;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.manager.UrlManager;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.ui.MainActivity;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import cn.leancloud.LCUser;
import io.reactivex.Observable;

/**
 * What the tests share: waiting for the app's background work, a signed-in user, members, notes,
 * screen texts, finding and tapping views, opening screens and saving in an editor.
 */
public class TestSupport {
    public static final long DAY = 24 * 3600 * 1000L;

    /** Runs the main looper until the condition holds, while server calls finish on their threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user made on the stand-in and logged in through the SDK, as the log-in screen does. */
    public static LCUser loginAs(String username, String password) {
        Map<String, Object> user = new HashMap<>();
        user.put("username", username);
        user.put("password", password);
        TestApp.server.putObject("_User", user);
        LCUser.logOut();
        LCUser.logIn(username, password).subscribe();
        idleUntil(() -> LCUser.getCurrentUser() != null && username.equals(LCUser.getCurrentUser().getUsername()));
        return LCUser.getCurrentUser();
    }

    /** A fresh user (its name the prefix and the time) logged in, with no local data. */
    public static LCUser freshUser(String prefix) {
        LCUser user = loginAs(prefix + System.nanoTime(), "secret1");
        DataSysManager.getInstance().deleteAllData(app());
        return user;
    }

    public static LCUser freshUser() {
        return freshUser("u");
    }

    /** Waits for an SDK call's answer: its value, or its error. */
    public static Object await(Observable<?> call) {
        Object[] out = {null};
        call.subscribe(v -> out[0] = v, e -> out[0] = e);
        idleUntil(() -> out[0] != null);
        return out[0];
    }

    /** Fetches the current user again from the stand-in. */
    public static void refetch() {
        await(LCUser.getCurrentUser().fetchInBackground());
    }

    /** Makes the current user a member on the stand-in, from a day ago to a day from now. */
    public static void makeVip() {
        becomeMember(new Date(System.currentTimeMillis() + DAY));
    }

    /** Makes the current user a member on the stand-in from a day ago, with no end date. */
    public static void makePermanentVip() {
        becomeMember(null);
    }

    private static void becomeMember(Date end) {
        Map<String, Object> vip = new HashMap<>();
        vip.put("vipStartTime", new Date(System.currentTimeMillis() - DAY));
        if (end != null) {
            vip.put("vipEndTime", end);
        }
        TestApp.server.updateObject("_User", LCUser.getCurrentUser().getObjectId(), vip);
        refetch();
        idleUntil(VipUtils::isVip);
    }

    /** The current user's records of the class on the stand-in. */
    public static List<Map<String, Object>> onServer(String className) {
        String user = LCUser.getCurrentUser().getObjectId();
        return TestApp.server.findObjects(className).stream()
                .filter(r -> r.get("user") instanceof Map && user.equals(((Map<?, ?>) r.get("user")).get("objectId")))
                .collect(Collectors.toList());
    }

    public static NoteBookModel book(String name) {
        NoteBookModel b = new NoteBookModel();
        b.setId(UUIDUtils.createOrderId());
        b.setCreatedAt(new Date());
        b.setNoteBookName(name);
        b.setUserId(LCUser.getCurrentUser().getObjectId());
        NoteBookManager.getInstance(app()).saveNoteBook(b);
        return b;
    }

    private static int seq;

    /**
     * A note of the current user saved with its card as its editor saves them, the card first.
     * text is a text note's or a mood's body (one paragraph), the to-do item, the link's title, the
     * card holder, the account's name or the mind map's title. Each note is dated a millisecond
     * after the last one made, so notes made together keep their order.
     */
    public static NoteModel note(int type, String title, String text, Long bookId, Date date) {
        Date now = new Date();
        date = new Date(date.getTime() + seq++);
        String user = LCUser.getCurrentUser().getObjectId();
        Long id = UUIDUtils.createOrderId(), card = UUIDUtils.createOrderId();
        NoteModel n = new NoteModel();
        n.setId(id);
        n.setNoteType(type);
        n.setTitle(title);
        n.setNoteBookId(bookId);
        n.setNoteDate(date);
        n.setCreatedAt(date);
        n.setUpdatedAt(now);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        n.setYear(c.get(Calendar.YEAR));
        n.setMonth(c.get(Calendar.MONTH));
        n.setDay(c.get(Calendar.DATE));
        n.setUserId(user);
        switch (type) {
            case 0:
                n.setContent("<p>" + text + "</p>");
                n.setPaper("file://bg_paper_blue");
                break;
            case 1:
                DrawManager.getInstance(app()).saveAll(Arrays.asList(new DrawModel(null, null, now, card, "file:///nonexistent/" + id + ".jpg", id, null, now, 0, null, user)));
                break;
            case 2:
                MoodManager.getInstance(app()).save(new MoodModel(null, "<p>" + text + "</p>", now, card, 3, "开心", id, now, null, 0, null, user));
                break;
            case 3:
                TodoManager.getInstance(app()).saveAll(Arrays.asList(new ToDoModel(card, now, now, false, text, 0, null, 0, null, null, id, user)));
                break;
            case 4:
                UrlManager.getInstance(app()).save(new UrlModel(card, null, id, "https://example.org/" + title, text, now, now, 0, null, user));
                break;
            case 5:
                BankCardManager.getInstance(app()).save(new BankCardModel(card, null, id, text, "借记卡", "工商银行", "北京分行", "6222020200112233445", null, now, now, 0, null, user));
                break;
            case 6:
                AccountManager.getInstance(app()).save(new AccountModel(card, null, id, "me@example.org", "pw123456", text, null, now, now, 0, null, user));
                break;
            default:
                MindManager.getInstance(app()).save(new MindModel(null, now, card, "[{\"name\":\"plan\",\"root\":true,\"Id\":1}]", "/nonexistent/" + id + ".jpg", null, id, now, 0, null, text, user));
        }
        NoteManager.getInstance(app()).save(n);
        return n;
    }

    /** A note of the type and title dated daysAgo, its text "body of " and the title. */
    public static NoteModel note(int type, String title, int daysAgo) {
        return note(type, title, "body of " + title, null, new Date(System.currentTimeMillis() - daysAgo * DAY));
    }

    /** The texts of the visible TextViews (buttons included) under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says the text. */
    public static void toast(String text) {
        idleUntil(() -> text.equals(toast()));
    }

    /** The first view under root, itself included, depth first, that matches. */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of a type under root, depth first. */
    public static <V extends View> V find(View root, Class<V> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first TextView under root that shows the text. */
    public static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    public static void clickText(View root, String text) {
        View view = withText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idleUntil(() -> true);
    }

    public static Dialog dialog() {
        idleUntil(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    /** The intent of the next screen the activity started, or null. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the activity starts a screen; its intent. */
    public static Intent nextStarted(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Starts the screen with the intent, as the system does, and lets it settle. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    /** Starts the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next screen the activity started. */
    public static <T extends Activity> T openNext(Activity from) {
        return open(next(from));
    }

    /** The main screen, once its start-up sync has ended by storing the app version. */
    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> (int) SharedPreferencesUtils.getParam(app(), "app_version", 0) != 0);
        return main;
    }

    /** Taps the write tab, then the sheet's item; the intent of the screen it starts 250 ms later. */
    public static Intent tapWriteSheet(MainActivity main, boolean vipGrid, int position) {
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(1).performClick();
        GridView items = ShadowDialog.getLatestDialog().findViewById(vipGrid ? R.id.vip_list : R.id.base_list);
        items.performItemClick(items.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return next(main);
    }

    private static long lastGuardedTap;

    /**
     * The save item and a list row's buttons ignore a tap within 1 s of the last one, so a user
     * waits that long: waits, the app running, until 1.1 s after the last guarded tap.
     */
    public static void waitOutTapGuard() {
        idleUntil(() -> System.currentTimeMillis() > lastGuardedTap + 1100);
        lastGuardedTap = System.currentTimeMillis();
    }

    /** Taps an item of the screen's toolbar menu. */
    public static void menu(Activity activity, int id) {
        find(activity.getWindow().getDecorView(), Toolbar.class).getMenu().performIdentifierAction(id, 0);
        idleUntil(() -> true);
    }

    /** Taps save, once the tap guard lets it through. */
    public static void save(Activity editor) {
        waitOutTapGuard();
        menu(editor, R.id.menu_save);
    }

    /** Saves and waits until the editor closes with its toast. */
    public static void saveAndWait(Activity editor) {
        save(editor);
        idleUntil(editor::isFinishing);
        toast("保存成功");
    }
}
