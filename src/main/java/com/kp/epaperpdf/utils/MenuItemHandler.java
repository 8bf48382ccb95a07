package com.kp.epaperpdf.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kp.epaperpdf.activity.DeleteDaysListActivity;
import com.kp.epaperpdf.activity.DownloadedFixEPaperEditionListActivity;
import com.kp.epaperpdf.activity.LanguageListActivity;
import com.kp.epaperpdf4.R;

import java.lang.reflect.Field;

public class MenuItemHandler {
    /**
     * Ids without a case do nothing. An Activity is required because it is both the intent source
     * and the target of finish().
     */
    public static void handleMenuItem(MenuItem item, Activity context)
    {

        // Used by the cases that log Firebase events; each of those cases builds a new Bundle.
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.action_read:
                Intent intent = new Intent(context, DownloadedFixEPaperEditionListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.action_rate:
                Uri uri = Uri.parse("market://details?id=com.kp.epaperpdf4");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The flags open the store listing in a separate document task that is not kept in
                // history once the user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.kp.epaperpdf4")));
                }
                break;
            case R.id.action_share:
                // ACTION_SEND with text/plain, wrapped in a chooser, lets the user pick which app
                // shares the text.
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_TEXT, "PDF me E Paper download karne k liye app download kare.\n" + "\nPlayStore (Android) : http://bit.ly/AllNewsPaper\nApp Store (ios) : https://apple.co/2xWvi50\nDirect Link (Android) : http://bit.ly/2CiEMcf");
                share_intent.setType("text/plain");
                context.startActivity(Intent.createChooser(share_intent, "Share App"));
                break;
            case R.id.action_selectlanguage:
                Intent languageActivityIntent = new Intent(context, LanguageListActivity.class);
                // isForceShow is passed as true to the language screen. finish() then removes the
                // current activity after the new one has started.
                languageActivityIntent.putExtra("isForceShow", true);
                context.startActivity(languageActivityIntent);
                context.finish();
                break;
            case R.id.action_info:
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                // The version text here and the one appended in buildDeviceInfo are separate
                // literals, so they must be changed together.
                dialog.setMessage("Version :1.8\nPost feedback and Suggestion at :\n feedback@app-developer.example");
                dialog.show();
                break;
            case R.id.action_contact:
                // ACTION_SENDTO with a bare mailto: URI matches only email apps; recipients,
                // subject and body are supplied as extras.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                String[] recipients = {"feedback@app-developer.example"};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Indian NewsPaper app");
                emailIntent.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo());

                try {
                    context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_disclaimer:
                bundle = new Bundle();
                // Logged as the standard view_item event with a custom_click parameter naming the
                // entry; the Chalisa and Ludo cases use the same form.
                bundle.putString("custom_click", "Disclaimer");
                FirebaseAnalytics.getInstance(context).logEvent("view_item", bundle);
                Intent webSiteIntent = new Intent(Intent.ACTION_VIEW);
                webSiteIntent.setData(Uri.parse("http://publisher.example/blog/disclaimer/"));
                context.startActivity(webSiteIntent);
                break;
            case R.id.action_selectautoclear:
                Intent autoClearIntent = new Intent(context, DeleteDaysListActivity.class);
                // Follows the same pattern as the language entry: isForceShow true, then the
                // current activity finishes.
                autoClearIntent.putExtra("isForceShow", true);
                context.startActivity(autoClearIntent);
                context.finish();
                break;
            case R.id.action_whatsapp_app:
                // Same market-then-https pattern as the rate entry, for a different package; the
                // cases below repeat it for their own listings.
                Uri whatsapp = Uri.parse("market://details?id=com.annom.whatsappsender");
                Intent goToWhatsapp = new Intent(Intent.ACTION_VIEW, whatsapp);
                goToWhatsapp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToWhatsapp);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.annom.whatsappsender")));
                }
                break;
            case R.id.action_chalisa_app:
                Uri chalisa = Uri.parse("market://details?id=com.mk.chalisa");
                Intent goToChalisa = new Intent(Intent.ACTION_VIEW, chalisa);
                goToChalisa.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToChalisa);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.mk.chalisa")));
                }
                // Logged after the market link or its https fallback has been started.
                bundle = new Bundle();
                bundle.putString("custom_click", "Chalisa App");
                FirebaseAnalytics.getInstance(context).logEvent("view_item", bundle);
                break;
            case R.id.action_allnewspaper_app:
                Uri allnewspaper = Uri.parse("market://details?id=com.kp.epaperpdf1");
                Intent goToAllnewspaper = new Intent(Intent.ACTION_VIEW, allnewspaper);
                goToAllnewspaper.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToAllnewspaper);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.kp.epaperpdf1")));
                }
                break;
            case R.id.action_ludo_app:
                Uri ludo = Uri.parse("market://details?id=com.NeoYug.LUDO");
                Intent goToLudo = new Intent(Intent.ACTION_VIEW, ludo);
                goToLudo.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToLudo);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.NeoYug.LUDO")));
                }
                bundle = new Bundle();
                bundle.putString("custom_click", "Ludo App");
                FirebaseAnalytics.getInstance(context).logEvent("view_item", bundle);
                break;
            case R.id.action_newswire_app:
                Uri newswire = Uri.parse("market://details?id=com.kp.news.india");
                Intent goToNewswire = new Intent(Intent.ACTION_VIEW, newswire);
                goToNewswire.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToNewswire);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.kp.news.india")));
                }
                break;
        }
    }

    /**
     * Returns one line of space-separated fields: manufacturer, model, release, code name, SDK
     * level, CPU architecture and app version, e.g. "Maker Model 13 TIRAMISU 33 aarch64 1.8".
     */
    private static String buildDeviceInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Build.MANUFACTURER).append(" ");
        stringBuilder.append(Build.MODEL).append(" ");
        stringBuilder.append(Build.VERSION.RELEASE).append(" ");
        // version code name: the VERSION_CODES field whose value is the SDK level
        String codeName = "";
        // getInt(null) reads each static field of VERSION_CODES. When several fields share the SDK
        // value, the last one in the array wins. When none matches, codeName stays empty and the
        // line holds two adjacent spaces.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(null) == Build.VERSION.SDK_INT) codeName = field.getName();
            } catch (Exception ignored) {
            }
        }
        stringBuilder.append(codeName).append(" ");
        stringBuilder.append(Build.VERSION.SDK_INT).append(" ");
        // os.arch is a JVM system property; if it were null, append would write the text "null".
        stringBuilder.append(System.getProperty("os.arch")).append(" ");
        stringBuilder.append("1.8");
        return stringBuilder.toString();
    }
}
