/*
 * Checks that a picture chosen from the album on the settings page is uploaded and shown. It logs
 * a user in on TestServer, opens MainActivity, goes to the fourth bottom tab and then to settings.
 * It answers the system image picker with a solid blue PNG served by the shadow content resolver,
 * then asks the server for the user's info. Success is judged by the picture path the server
 * returns and by blue pixels appearing in both head images.
 */
package com.welvorix.employer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.UserInfoBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.mine.fragment.SettingFragment;
import com.welvorix.employer.ui.mine.fragment.TempMineFragment;
import com.welvorix.employer.view.BottomBar;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
    private static final String PHONE = "13900060003";

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void anAlbumPictureBecomesTheHeadImageOnTheServer() {
        LoginBean user = TestServer.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        // The first fragment in the manager is taken as the MainFragment; the cast throws if
        // another fragment was added first.
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        tap(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.FOURTH));
        View mine = mainFragment.findChildFragment(TempMineFragment.class).getView();
        // This tap follows the tab tap closely, so it waits first; otherwise the app would drop
        // it.
        tapAfterAPause(mine.findViewById(R.id.setting_linear));
        // top returns null unless settings is the top fragment, and the setting.getView() call
        // below then throws.
        SettingFragment setting = top(main, SettingFragment.class);

        // 头像 → 从相册选择: the system picker is asked for an image.
        tap(setting.getView().findViewById(R.id.head_linear));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_album));
        assertFalse(popup.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picker answers with a content Uri of a 300x200 picture, as the system would.
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The Uri is made to serve the PNG bytes, so the app's read of the picked image gets a
        // 300x200 blue picture.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, png(300, 200));
        // Answering with the recorded pick intent delivers the result to the request the app
        // started the picker with.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestServer.settle();

        // The server keeps the upload as the user's picture.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getData().getId());
        params.put("uuid", user.getData().getUuid());
        UserInfoBean info = new Gson().fromJson(TestServer.post(HttpUtils.GET_USERINFO, params), UserInfoBean.class);
        // The message argument makes a failure show the path the server returned.
        assertTrue(info.getData().getPic(), info.getData().getPic().contains("/upload/"));
        // The picture (blue) replaces the grey fallback in the settings page, and on 我的 from the server.
        assertTrue(showsBlue((ImageView) setting.getView().findViewById(R.id.head_image)));
        tap(setting.getView().findViewById(R.id.title_back));
        assertTrue(showsBlue((ImageView) mine.findViewById(R.id.my_img_head)));
    }

    /** Whether the image view comes to show a blue picture (Glide loads off the main thread; 5 s at most). */
    private static boolean showsBlue(ImageView view) {
        // Fifty polls, each after a settle(), give the asynchronous image load time to finish and
        // re-read the drawable each time.
        for (int i = 0; i < 50; i++) {
            if (view.getDrawable() instanceof BitmapDrawable) {
                Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
                int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
                // Only the centre pixel is checked, so edge clipping or rounding does not matter;
                // the thresholds accept near-pure blue after scaling or compression.
                if (Color.blue(centre) > 0xf0 && Color.red(centre) < 0x10 && Color.green(centre) < 0x10) {
                    return true;
                }
            }
            TestServer.settle();
        }
        return false;
    }

    static ByteArrayInputStream png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid blue fill keeps every pixel of the decoded picture recognisable, however the app
        // scales or crops it.
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void tap(View view) {
        assertTrue(view.performClick());
        TestServer.settle();
    }

    /** A tap half a second after the last one: the app drops taps that follow each other sooner. */
    private static void tapAfterAPause(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        tap(view);
    }

    /** The fragment on top of the activity's stack, when it is of the given type. */
    private static <T extends Fragment> T top(MainActivity activity, Class<T> type) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The last SupportFragment in the manager's list counts as the top; fragments of other
            // types are passed over.
            last = f instanceof SupportFragment ? f : last;
        }
        return type.isInstance(last) ? type.cast(last) : null;
    }
}
