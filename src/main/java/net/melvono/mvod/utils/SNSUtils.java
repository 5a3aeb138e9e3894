/*
 * Sends a text and an attached stream to one chosen sharing app, found by package-name prefix
 * among the activities that can handle the share intent. Each share method attaches the given
 * file, or a fixed resource URI in this app's package, and asks the application's package manager
 * for matching activities. The first match is set as the explicit target and launched; if none
 * matches, an alert offers that package's store listing.
 */
package net.melvono.mvod.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.plus.PlusShare;

import java.io.File;
import java.util.List;

import net.melvono.mvod.BaseApplication;
import net.melvono.mvod.customviews.MVDialog;

public class SNSUtils {

    /**
     * Each prefix is tested with startsWith against resolved package names and is also used as the
     * store listing id when no app matches.
     */
    public static String TWITTER_APP_PACKAGE = "com.twitter.android";
    public static String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    public static String GOOGLE_PLUS_APP_PACKAGE = "com.google.android.apps.plus";

    public static void shareTwitter(final Activity activity, String title, File uriFile, String saveLink){
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.setType("*/*");
        tweetIntent.putExtra(Intent.EXTRA_TEXT, title);

        // A null file falls back to a fixed android.resource URI under this app's package; if
        // building it throws, the intent carries text only.
        if (uriFile != null){
            tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(uriFile));
        } else {
            try {
                Uri resourceURI = Uri.parse("android.resource://"+activity.getPackageName()+"/2130837591");
                tweetIntent.putExtra(Intent.EXTRA_STREAM,resourceURI);
            } catch (Exception e) {}
        }

        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the intent in the default category,
        // the set an implicit start would choose from.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;
        for(ResolveInfo ri : resolveInfos){
            if(ri.activityInfo.packageName.startsWith(TWITTER_APP_PACKAGE)){
                // The explicit class name skips the chooser; the loop stops at the first match, so
                // list order decides between several matching activities.
                tweetIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if(resolved){
            activity.startActivity(tweetIntent);
        }else{
           DialogUtils.showAlertThisAppNotInstall(activity, new MVDialog.MVDialogOnClickListener() {
                @Override
                public void onRightBtnClicked(Dialog dialog) {
                    // The right button opens the store listing for the package id, and the left
                    // one only closes the alert.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + TWITTER_APP_PACKAGE)));
                }

                @Override
                public void onLeftBtnClicked(Dialog dialog) {
                    dialog.dismiss();
                }
            });


        }
    }


    /**
     * GooglePlus 공유
     *
     * @param activity
     */
    public static void shareGooglePlus(final Activity activity, String title, String url, File uriFile) {
        Intent plusIntent = null;

        Uri uri = null;

        if(uriFile != null){
            uri = Uri.fromFile(uriFile);
        }else{
            try {
                // As in shareTwitter, a failure here leaves uri null.
                uri = Uri.parse("android.resource://"+activity.getPackageName()+"/2130837591");
            } catch (Exception e) {}
        }

        if(uri != null){
            plusIntent = new PlusShare.Builder(activity)
                    .setType("*/*")
                    .setText(title)
                    .setStream(uri)
                    .getIntent();

        }else{
            plusIntent = new PlusShare.Builder(activity)
                    .setType("*/*")
                    .setText(title)
                    .setStream(uri)
                    .getIntent();

        }
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        // The PlusShare intent is resolved and matched the same way as the tweet intent.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(plusIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        // A null or empty list leaves resolved false and leads to the install alert.
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            for (ResolveInfo ri : resolveInfos) {
                if (ri.activityInfo.packageName.startsWith(GOOGLE_PLUS_APP_PACKAGE)) {
                    plusIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                    resolved = true;
                    break;
                }
            }
        }

        if (resolved) {
            // Request code 0 is what the calling activity's onActivityResult receives for this
            // share.
            activity.startActivityForResult(plusIntent, 0);
        } else {
            DialogUtils.showAlertThisAppNotInstall(activity, new MVDialog.MVDialogOnClickListener() {
                @Override
                public void onRightBtnClicked(Dialog dialog) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GOOGLE_PLUS_APP_PACKAGE)));
                }

                @Override
                public void onLeftBtnClicked(Dialog dialog) {
                    dialog.dismiss();
                }
            });

        }
    }


}
