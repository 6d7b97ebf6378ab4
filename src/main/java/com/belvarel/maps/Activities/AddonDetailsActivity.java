/*
 * Shows one addon passed in through the intent, with an image slider, title and description, and
 * lets the user share it, download it or open its info screen. The install button starts a
 * DownloadTask bound to a progress dialog. Cancelling the dialog cancels the task, and dismissing
 * it decides the outcome: unzip the file, record the install, then offer to launch or fetch the
 * target app. Scroll events from the ObservableScrollView move the slider at half speed. Analytics
 * events and feedback calls are sent at the share, download and install steps.
 * Config.Ad.placeholder receives a tag string at each lifecycle and button step.
 */
package com.belvarel.maps.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.belvarel.maps.CatalogApplication;
import com.belvarel.maps.Helpers.Common;
import com.belvarel.maps.Helpers.FileHelper;
import com.belvarel.maps.Models.Config;
import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.R;
import com.belvarel.maps.Tasks.DownloadTask;
import com.yandex.metrica.YandexMetrica;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddonDetailsActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {

    ObservableScrollView scrollView;
    /**
     * Created anew by each install call and null until the first one, which is why
     * dismissProgressDialog checks for null.
     */
    ProgressDialog mProgressDialog;
    /**
     * Deserialized from the "addon" intent extra in onCreate; every menu action, button handler
     * and listener below reads its fields.
     */
    ListItem.Addon addon;
    TextView title;
    TextView description;
    ProgressDialog mProgressBar;
    /**
     * Holds one slide per addon image; onScrollChanged shifts it and onStop halts its auto
     * cycling.
     */
    SliderLayout images;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.details_toolbar_menu, menu);

        // The more-apps entry stays hidden unless CatalogApplication holds a stored link that is
        // not empty; returning true lets the menu display.
        if(!CatalogApplication.getMoreAppsLink().isEmpty()){
            MenuItem moreApps = menu.findItem(R.id.all_apps);
            moreApps.setVisible(true);
        }

        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Appodeal.setBannerViewId(R.id.appodealBannerView);

        Config.Ad.placeholder(this, "on_create");

        scrollView = findViewById(R.id.scrollView);
        // The caller must put the addon under the key "addon"; the images, title and description
        // below are all read from it.
        addon = (ListItem.Addon) getIntent().getSerializableExtra("addon");

        images = findViewById(R.id.slider);

        // Registering this activity makes onScrollChanged run on each scroll, which drives the
        // slider parallax.
        scrollView.setScrollViewCallbacks(this);

        // Each image URL becomes one center-cropped slide; an addon with no images leaves the
        // slider empty.
        for (ListItem.Addon.Image img : addon.images) {
            TextSliderView textSliderView = new TextSliderView(this);

            textSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .image(img.url);

            images.addSlider(textSliderView);
        }

        title = findViewById(R.id.show_list_item_activity_title);

        title.setText(addon.title);

        description = findViewById(R.id.description);
        description.setText(addon.description);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_addon:
                // Both an analytics event and a background feedback call to the server are sent
                // before the chooser opens.
                YandexMetrica.reportEvent("share_addon", "{\"addon_id\": " + addon.id + "}");

                CatalogApplication.feedback("SHARE_ADDON", String.valueOf(addon.id));

                Intent shareIntent =
                        new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        String.format(getResources().getString(R.string.share_addon_title), addon.title));

                // The market link carries the title URL-encoded as UTF-8; if encoding throws, the
                // trace is printed and the share goes out with only the subject set.
                try {
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            String.format(getResources().getString(R.string.share_addon_text),
                                    addon.title,
                                    Common.getMarketIntent(AddonDetailsActivity.this, getPackageName(), URLEncoder.encode(addon.title, "UTF-8")))
                    );
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // createChooser shows the app picker every time instead of reusing a default share
                // target.
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_with)));

                return true;
            case R.id.all_apps:
                YandexMetrica.reportEvent("more_apps_click", "{\"activity\":\"details\"}");
                CatalogApplication.startMoreAppsIntent(AddonDetailsActivity.this);
                return true;

            // The up arrow is routed through onBackPressed so it passes the same tag before
            // finishing.
            case android.R.id.home: // отслеживаем кнопку <Назад>
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called directly instead of super.onBackPressed, after the tag is passed along.
        Config.Ad.placeholder(this, "on_back_pressed");
        finish();
    }

    public void dismissProgressDialog() {
        // mProgressDialog is null until install runs, and a dialog that is not showing is left
        // alone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here, before super.onDestroy, keeps a still-visible download dialog from
        // outliving the activity window.
        dismissProgressDialog();
        super.onDestroy();

    }

    public void show_info(View v)
    {
        Intent mainIntent = new Intent(this, ShowInfoActivity.class);
        // Only the addon type is passed on; ShowInfoActivity receives no other addon data.
        mainIntent.putExtra("ADDON_TYPE", addon.type);
        this.startActivity(mainIntent);

    }

    public void install(View v)
    {
        Config.Ad.placeholder(this, "install_btn_clicked, before_download");

        // A new dialog is made on each press; it starts indeterminate and cancelable, so back or
        // an outside tap can stop the download.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.downloading_addon));
        mProgressDialog.setMessage(addon.title);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);


        // Only the first file of the addon is downloaded and unzipped; an empty files list throws
        // IndexOutOfBoundsException here.
        final ListItem.Addon.File addonFile = addon.files.get(0);

        // The task receives the dialog so it can report progress on it; the listeners below are
        // attached right after execute, and the dismiss listener reads the result through
        // isCompleted.
        final DownloadTask downloadTask = new DownloadTask(this, mProgressDialog, this, addonFile, getCacheDir().getAbsolutePath());
        downloadTask.execute();

        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {

                // Passing true lets the running download thread be interrupted. Cancelling a
                // dialog also dismisses it, so the dismiss listener below still runs afterwards.
                downloadTask.cancel(true);
            }
        });

        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                // This listener is the one exit point for every download, finished or cancelled;
                // isCompleted chooses between installing and the interrupted message.
                if(downloadTask.isCompleted)
                {
                    YandexMetrica.reportEvent("extension_downloaded", "{\"exdtension_id\": " + addon.id + "}");
                    // unzip gets both the downloaded file and the addon; a false result shows the
                    // installing error instead of the launch prompt.
                    if (FileHelper.unzip(addonFile, addon))
                    {
                        // Counts the install locally and reports it to the server; the local count
                        // feeds canRateUs.
                        CatalogApplication.logInstalled(addon);

                        AlertDialog alertDialog = new AlertDialog.Builder(
                                AddonDetailsActivity.this).create();

                        // The dialog is not cancelable, so the user must answer with yes or no.
                        alertDialog.setCancelable(false);

                        // getLaunchIntentForPackage returns null when the package is not
                        // installed; the market intents built next are the fallback.
                        final Intent intent_minecraft = AddonDetailsActivity.this.getPackageManager().getLaunchIntentForPackage(
                                AddonDetailsActivity.this.getString(R.string.minecraft_package_name));

                        final Intent intent_market_minecraft = Common.getMarketIntent(AddonDetailsActivity.this, AddonDetailsActivity.this.getString(R.string.minecraft_package_name));

                        final Intent intent_blocklauncher = AddonDetailsActivity.this.getPackageManager().getLaunchIntentForPackage(
                                AddonDetailsActivity.this.getString(R.string.blocklauncher_package_name));

                        final Intent intent_market_blocklauncher = Common.getMarketIntent(AddonDetailsActivity.this,
                                AddonDetailsActivity.this.getString(R.string.blocklauncher_package_name));

                        alertDialog.setTitle(AddonDetailsActivity.this.getString(R.string.addon_installed));

                        // Both are final so the button listeners can capture whichever branch
                        // assigned them.
                        final Intent intent;
                        final String ad_placeholder_prefix;
                        // Type "mod" targets the app named by blocklauncher_package_name, and any
                        // other type targets the one named by minecraft_package_name. An installed
                        // app is offered to run; otherwise its market page is offered. Example: a
                        // "mod" with the blocklauncher package absent gets
                        // install_blocklauncher_question and the market intent.
                        if(addon.type.equals("mod")) {
                            if (intent_blocklauncher == null)
                            {
                                alertDialog.setMessage(AddonDetailsActivity.this.getString(R.string.install_blocklauncher_question));
                                intent = intent_market_blocklauncher;
                                ad_placeholder_prefix = "install_btn_clicked, addon_installed, install_mcpe_question";
                            } else
                            {
                                alertDialog.setMessage(AddonDetailsActivity.this.getString(R.string.run_blocklauncher_question));
                                intent = intent_blocklauncher;
                                ad_placeholder_prefix = "install_btn_clicked, addon_installed, run_mcpe_question";
                            }
                        }
                        else {
                            if (intent_minecraft == null) {
                                alertDialog.setMessage(AddonDetailsActivity.this.getString(R.string.install_mcpe_question));
                                intent = intent_market_minecraft;
                                ad_placeholder_prefix = "install_btn_clicked, addon_installed, install_mcpe_question";
                            } else {
                                alertDialog.setMessage(AddonDetailsActivity.this.getString(R.string.run_mcpe_question));
                                intent = intent_minecraft;
                                ad_placeholder_prefix = "install_btn_clicked, addon_installed, run_mcpe_question";
                            }
                        }

                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, AddonDetailsActivity.this.getString(R.string.yes),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                         int id)
                                    {
                                        // Starting the intent can throw, for example when no
                                        // activity handles it; the error is shown as a toast and
                                        // the dialog is closed.
                                        try {
                                            Config.Ad.placeholder(AddonDetailsActivity.this, ad_placeholder_prefix + ", btn_positive_pressed");

                                            AddonDetailsActivity.this.startActivity(intent);
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                            Toast.makeText(AddonDetailsActivity.this, AddonDetailsActivity.this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    }

                                });

                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AddonDetailsActivity.this.getString(R.string.no),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        Config.Ad.placeholder(AddonDetailsActivity.this, ad_placeholder_prefix + ", btn_negative_pressed");

                                        // Only the tag is passed on; nothing is launched.
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    }
                    else {
                        Toast.makeText(AddonDetailsActivity.this, AddonDetailsActivity.this.getResources().getString(R.string.installing_error), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(AddonDetailsActivity.this, AddonDetailsActivity.this.getResources().getString(R.string.downloading_interrupted), Toast.LENGTH_SHORT).show();
                }
                // cleanUp runs after every outcome: success, unzip failure or interrupted
                // download.
                downloadTask.cleanUp();
            }
        });
    }

    @Override
    protected void onStop() {
        try {
            // Failures while stopping are printed and ignored so that super.onStop always runs.
            images.stopAutoCycle();
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Moves the slider down by half the scroll distance so it scrolls at half speed; with
        // integer division, scrollY 101 becomes a shift of 50 pixels.
        images.setTranslationY(scrollY / 2);
    }

    /**
     * Required by ObservableScrollViewCallbacks; touch start and end need no handling here, only
     * the scroll position does.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Trigger the listener for getting the initial scroll position.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }
}
