/*
 * Fetches configuration and channel data over HTTP with Volley, keeps settings in a
 * SharedPreferences file, and shows update or error dialogs on the context it was given. validate
 * and GetConfig query the panel API. GetConfig saves per-store versions, links, a force flag and
 * two status flags. ChekUPdate later reads those saved values back and passes them to the four
 * CheckVer methods, and only the method whose digit matches the market_flag string resource acts.
 * getIRIB fills the shared static iriblist from a channel listing, and every request goes through
 * one lazily built queue.
 */
package ir.pelmetra.onlinetv;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

import ir.pelmetra.onlinetv.models.IRIB;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although it extends Application, every method here works through the context passed to the
 * constructor, so it is used as an ordinary object built with a caller's context and preference
 * file name.
 */
public class ClassMe extends Application {
    /**
     * Static, so the channel list filled by getIRIB is shared by every instance and readable
     * without one; a successful parse clears it and refills it.
     */
    public static List<IRIB> iriblist = new ArrayList<IRIB>();
    public static JSONArray iribFromJson;
/**
 * GetConfig stores the string form of the hashCode of "true" (and of "false" below) for fcm_Status
 * and Pushe_Status, so any reader of those preferences must compare against these same strings
 * rather than "1" or "true".
 */
String HashTrue=String.valueOf("true".hashCode());
String HashFalse=String.valueOf("false".hashCode());
    /**
     * Used for dialogs, resources, preferences, starting activities and building the request
     * queue; the dialogs built on it need a context that can show windows.
     */
    private Context ccontext;
    private String PREFERENCES_FILE_NAME;
    /**
     * These fields and package_name hold the values GetConfig last parsed in this instance;
     * ChekUPdate does not read them, it reads the copies saved in preferences.
     */
    String GooglePlay_Update_Ver="";
    String Bazaar_Update_Ver="";
    String Myket_Update_Ver="";
    String IranApps_Update_Ver="";
    String GooglePlay_Update_Link="";
    String Bazaar_Update_Link="";
    String Myket_Update_Link="";
    String IranApps_Update_Link="";
    String package_name="";
    private RequestQueue requestQueue;
    /**
     * Stores the context and file name that every later call uses; nothing is requested until one
     * of the public methods is invoked.
     */
    public ClassMe(Context context,String PREFERENCES_FILE_NAME){
        ccontext=context;
        this.PREFERENCES_FILE_NAME=PREFERENCES_FILE_NAME;
    }

    public  void validate(){
        // Asks the panel for the expected package name; a bad-key reply or a different name brings
        // up a dialog that cannot be cancelled and ends the process when confirmed.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                "http://panel.example/app_panel/api/get_package_name/?api_key=YOUR_API_KEY",
                new JSONObject(),
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // An empty JSON object leads to no dialog and no log.
                        if (response.length()>0){
                            // This is a substring match on the whole serialized response, so the
                            // message counts wherever it appears, in any field.
                            if (String.valueOf(response).contains("Oops, API Key is Incorrect!")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ccontext);
                                builder.setTitle("خطا");builder.setMessage("متاسفانه برنامه بخاطر خطای امنیتی قابل اجرا نمی باشد");
                                builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {
                                        // killProcess on the app's own pid ends it at once; since
                                        // the dialog is not cancellable, this button is its only
                                        // way out.
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                });
                                builder.setCancelable(false);
                                builder.show();
                            }
                            else {
                                try {
                                    // A response without package_name throws here, and the
                                    // exception is only printed, so the app keeps running with no
                                    // dialog.
                                    String myString = response.getString("package_name");
                                    try {
                                        // The comparison is exact and case-sensitive against the
                                        // literal package string.
                                        if (!"ir.pelmetra.onlinetv".equals(myString)) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ccontext);
                                            builder.setTitle("خطا");builder.setMessage("متاسفانه برنامه بخاطر خطای امنیتی قابل اجرا نمی باشد");
                                            builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                }
                                            });
                                            builder.setCancelable(false);
                                            builder.show();
                                        }
                                    } catch (Exception ex) {ex.printStackTrace();}
                                } catch (JSONException e) {e.printStackTrace();}
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Network and server errors are dropped, so an unreachable panel never blocks the app.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        GetRequestQueue().add(jsonObjReq);
    }

    /**
     * Works from preferences saved by an earlier GetConfig, so on first launch it sees defaults: a
     * missing key yields "0", which passes the empty-string test, and CompareVer("0", "2.4.0") is
     * negative, so no dialog appears. All four calls run, but each CheckVer method acts only when
     * market_flag equals its own distinct digit, so at most one dialog comes up.
     */
    public void ChekUPdate(){
        if (!ReadPref_folder(PREFERENCES_FILE_NAME,"GooglePlay_Update_Ver","0").equals("")) CheckVerGooglePlay(ReadPref_folder(PREFERENCES_FILE_NAME,"GooglePlay_Update_Ver","0"),ReadPref_folder(PREFERENCES_FILE_NAME,"package_name","0"),ReadPref_folder(PREFERENCES_FILE_NAME,"GooglePlay_Update_Link","0"));
        if (!ReadPref_folder(PREFERENCES_FILE_NAME,"Bazaar_Update_Ver","0").equals("")) CheckVerBazaar(ReadPref_folder(PREFERENCES_FILE_NAME,"Bazaar_Update_Ver","0"),ReadPref_folder(PREFERENCES_FILE_NAME,"package_name","0"),ReadPref_folder(PREFERENCES_FILE_NAME,"Bazaar_Update_Link","0"));
        if (!ReadPref_folder(PREFERENCES_FILE_NAME,"Myket_Update_Ver","0").equals("")) CheckVerMyket(ReadPref_folder(PREFERENCES_FILE_NAME,"Myket_Update_Ver","0"),ReadPref_folder(PREFERENCES_FILE_NAME,"package_name","0"),ReadPref_folder(PREFERENCES_FILE_NAME,"Myket_Update_Link","0"));
        if (!ReadPref_folder(PREFERENCES_FILE_NAME,"IranApps_Update_Ver","0").equals("")) CheckVerIranApps(ReadPref_folder(PREFERENCES_FILE_NAME,"IranApps_Update_Ver","0"),ReadPref_folder(PREFERENCES_FILE_NAME,"package_name","0"),ReadPref_folder(PREFERENCES_FILE_NAME,"IranApps_Update_Link","0"));
    }

    public void GetConfig(){
        // Fetches the app configuration and copies the first entry of posts into fields and into
        // the preference file.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "http://panel.example/app_panel/api/get_recent_posts/?api_key=YOUR_API_KEY",
                new JSONObject(),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Non-empty responses are parsed; an empty one is only logged.
                        if (response.length()>0){
                            if (String.valueOf(response).contains("Oops, API Key is Incorrect!")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ccontext);
                                builder.setTitle("خطا");builder.setMessage("متاسفانه برنامه بخاطر خطای امنیتی قابل اجرا نمی باشد");
                                builder.setPositiveButton("تایید", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                });
                                builder.setCancelable(false);
                                builder.show();
                            }
                            else {
                                try {
                                    // Only element 0 is read; if posts is empty, the next line
                                    // throws a JSONException, which is caught, so nothing is
                                    // saved.
                                    JSONArray jsonArrayA = response.getJSONArray("posts");
                                    String fcm_Status = jsonArrayA.getJSONObject(0).getString("fcm_Status");
                                    String Pushe_Status = jsonArrayA.getJSONObject(0).getString("Pushe_Status");
                                    String ForceUpdate = jsonArrayA.getJSONObject(0).getString("ForceUpdate");
                                    package_name = jsonArrayA.getJSONObject(0).getString("package_name");
                                    GooglePlay_Update_Ver = jsonArrayA.getJSONObject(0).getString("GooglePlay_Update_Ver");
                                    Bazaar_Update_Ver = jsonArrayA.getJSONObject(0).getString("Bazaar_Update_Ver");
                                    Myket_Update_Ver = jsonArrayA.getJSONObject(0).getString("Myket_Update_Ver");
                                    IranApps_Update_Ver = jsonArrayA.getJSONObject(0).getString("IranApps_Update_Ver");
                                    // All four versions are read before any is saved, so a missing
                                    // version key stops the method before it writes anything.
                                    SetPref_folder(PREFERENCES_FILE_NAME,"ForceUpdate",ForceUpdate);
                                    SetPref_folder(PREFERENCES_FILE_NAME,"GooglePlay_Update_Ver",GooglePlay_Update_Ver);
                                    SetPref_folder(PREFERENCES_FILE_NAME,"Bazaar_Update_Ver",Bazaar_Update_Ver);
                                    SetPref_folder(PREFERENCES_FILE_NAME,"Myket_Update_Ver",Myket_Update_Ver);
                                    SetPref_folder(PREFERENCES_FILE_NAME,"IranApps_Update_Ver",IranApps_Update_Ver);
                                    // The links are read only after the versions have been saved,
                                    // so a response missing a link key leaves new versions stored
                                    // next to old links.
                                    GooglePlay_Update_Link = jsonArrayA.getJSONObject(0).getString("GooglePlay_Update_Link");
                                    Bazaar_Update_Link = jsonArrayA.getJSONObject(0).getString("Bazaar_Update_Link");
                                    Myket_Update_Link = jsonArrayA.getJSONObject(0).getString("Myket_Update_Link");
                                    IranApps_Update_Link = jsonArrayA.getJSONObject(0).getString("IranApps_Update_Link");
                                    SetPref_folder(PREFERENCES_FILE_NAME,"GooglePlay_Update_Link",GooglePlay_Update_Link);
                                    SetPref_folder(PREFERENCES_FILE_NAME,"Bazaar_Update_Link",Bazaar_Update_Link);
                                    SetPref_folder(PREFERENCES_FILE_NAME,"Myket_Update_Link",Myket_Update_Link);
                                    SetPref_folder(PREFERENCES_FILE_NAME,"IranApps_Update_Link",IranApps_Update_Link);
                                    SetPref_folder(PREFERENCES_FILE_NAME,"package_name",package_name);
                                    // Only the exact strings "1" and "0" change a stored flag; any
                                    // other value leaves the previous preference untouched.
                                    if (fcm_Status.equals("1")) SetPref_folder(PREFERENCES_FILE_NAME,"fcm_Status",HashTrue);
                                    if (fcm_Status.equals("0")) SetPref_folder(PREFERENCES_FILE_NAME,"fcm_Status",HashFalse);
                                    if (Pushe_Status.equals("1")) SetPref_folder(PREFERENCES_FILE_NAME,"Pushe_Status",HashTrue);
                                    if (Pushe_Status.equals("0")) SetPref_folder(PREFERENCES_FILE_NAME,"Pushe_Status",HashFalse);

                                } catch (JSONException e1) {e1.printStackTrace();}
                            }
                        }
                        else Log.d("onResponse", String.valueOf(response));
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        GetRequestQueue().add(jsonObjReq);
    }

    /**
     * Acts only when market_flag is "0". It shows a dialog when the offered version is newer than
     * GetAppVerName and differs from the version saved under UpdateGooglePlay. Example: Update_Ver
     * "2.5" against "2.4.0" gives 5 > 4 at the second part, so the dialog shows unless
     * UpdateGooglePlay already holds "2.5".
     */
    public void CheckVerGooglePlay(String Update_Ver,String packageName,String Update_Link) {
        if (ccontext.getString(R.string.market_flag).equals("0")) {
            // The skip test is an exact string match, so "2.5" and "2.5.0" count as different
            // versions even though CompareVer treats them as equal.
            if (CompareVer(Update_Ver,GetAppVerName())>0 && !ReadPref_folder(PREFERENCES_FILE_NAME,"UpdateGooglePlay","0").equals(Update_Ver))
            {
                Log.d("GooglePlay_Update_Ver","NeedUpdate");
                // GetConfig saves ForceUpdate, and the default "0" picks the optional dialog; only
                // this method reads the flag, so the other three stores never get the forced form.
                if (ReadPref_folder(PREFERENCES_FILE_NAME,"ForceUpdate","0").equals("1")) {
                    new MaterialStyledDialog.Builder(ccontext)
                            .setTitle("به روز رسانی جدید")
                            .setStyle(Style.HEADER_WITH_ICON)
                            .setIcon(R.mipmap.ic_launcher)
                            .setHeaderDrawable(R.drawable.update_bg)
                            .setDescription("نسخه شماره "+ Update_Ver +" برای این برنامه اجباری و آماده به روزرسانی می باشد همین حالا از گوگل پلی دانلود کنید.")
                            .setCancelable(false)
                            .setPositiveText("آپدیت برنامه")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The forced dialog has no negative button and cannot be
                                    // cancelled, so its one action opens the link and then ends
                                    // the process with System.exit.
                                    ccontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Update_Link)));
                                    System.exit(0);
                                }
                            }).show();
                }
                else {
                    new MaterialStyledDialog.Builder(ccontext)
                            .setTitle("به روز رسانی جدید")
                            .setStyle(Style.HEADER_WITH_ICON)
                            .setIcon(R.mipmap.ic_launcher)
                            .setHeaderDrawable(R.drawable.update_bg)
                            .setDescription("نسخه شماره "+ Update_Ver + " برای این برنامه آماده به روزرسانی می باشد همین حالا از گوگل پلی دانلود کنید.")
                            .setNegativeText("بعدا !")
                            .setNeutralText("دیگر نمایش نده!")
                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                // "Don't show again" records this version, so the check at the top
                                // skips it until a different version is offered; the negative
                                // button records nothing, so the dialog returns on the next check.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SetPref_folder(PREFERENCES_FILE_NAME, "UpdateGooglePlay", Update_Ver);
                                }
                            })
                            .setPositiveText("آپدیت برنامه")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Accepting also records the version, so the prompt does not
                                    // repeat for it. If no installed app handles the link's URI,
                                    // startActivity throws ActivityNotFoundException.
                                    SetPref_folder(PREFERENCES_FILE_NAME, "UpdateGooglePlay", Update_Ver);
                                    ccontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Update_Link)));
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Same flow as the optional path of CheckVerGooglePlay, keyed on market_flag "1", with
     * UpdateBazaar as the skip key.
     */
    public void CheckVerBazaar(String Update_Ver,String packageName,String Update_Link) {
        if (ccontext.getString(R.string.market_flag).equals("1")) {
            if (CompareVer(Update_Ver,GetAppVerName())>0 && !ReadPref_folder(PREFERENCES_FILE_NAME,"UpdateBazaar","0").equals(Update_Ver))
            {
                Log.d("Update_Ver","NeedUpdate");
                {
                    new MaterialStyledDialog.Builder(ccontext)
                            .setTitle("به روز رسانی جدید")
                            .setStyle(Style.HEADER_WITH_ICON)
                            .setIcon(R.mipmap.ic_launcher)
                            .setHeaderDrawable(R.drawable.update_bg)
                            .setDescription("نسخه شماره "+ Update_Ver +" برای این برنامه آماده به روزرسانی می باشد همین حالا از بازار دانلود کنید.")
                            .setNegativeText("بعدا !")
                            .setNeutralText("دیگر نمایش نده!")
                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SetPref_folder(PREFERENCES_FILE_NAME, "UpdateBazaar", Update_Ver);
                                }
                            })
                            .setPositiveText("آپدیت برنامه")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SetPref_folder(PREFERENCES_FILE_NAME, "UpdateBazaar", Update_Ver);
                                    ccontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Update_Link)));
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Same flow as the optional path of CheckVerGooglePlay, keyed on market_flag "2", with
     * UpdateMyket as the skip key.
     */
    public void CheckVerMyket(String Update_Ver,String packageName,String Update_Link) {
        if (ccontext.getString(R.string.market_flag).equals("2")) {
            if (CompareVer(Update_Ver,GetAppVerName())>0 && !ReadPref_folder(PREFERENCES_FILE_NAME,"UpdateMyket","0").equals(Update_Ver))
            {
                Log.d("Update_Ver","NeedUpdate");

                {
                    new MaterialStyledDialog.Builder(ccontext)
                            .setTitle("به روز رسانی جدید")
                            .setStyle(Style.HEADER_WITH_ICON)
                            .setIcon(R.mipmap.ic_launcher)
                            .setHeaderDrawable(R.drawable.update_bg)
                            .setDescription("نسخه شماره "+ Update_Ver + " برای این برنامه آماده به روزرسانی می باشد همین حالا از مایکت دانلود کنید.")
                            .setNegativeText("بعدا !")
                            .setNeutralText("دیگر نمایش نده!")
                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SetPref_folder(PREFERENCES_FILE_NAME, "UpdateMyket", Update_Ver);
                                }
                            })
                            .setPositiveText("آپدیت برنامه")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SetPref_folder(PREFERENCES_FILE_NAME, "UpdateMyket", Update_Ver);
                                    ccontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Update_Link)));
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Same flow as the optional path of CheckVerGooglePlay, keyed on market_flag "3", with
     * UpdateIranApps as the skip key.
     */
    public void CheckVerIranApps(String Update_Ver,String packageName,String Update_Link) {
        if (ccontext.getString(R.string.market_flag).equals("3")) {
            if (CompareVer(Update_Ver,GetAppVerName())>0 && !ReadPref_folder(PREFERENCES_FILE_NAME,"UpdateIranApps","0").equals(Update_Ver))
            {
                Log.d("Update_Ver","NeedUpdate");
                {
                    new MaterialStyledDialog.Builder(ccontext)
                            .setTitle("به روز رسانی جدید")
                            .setStyle(Style.HEADER_WITH_ICON)
                            .setIcon(R.mipmap.ic_launcher)
                            .setHeaderDrawable(R.drawable.update_bg)
                            .setDescription("نسخه شماره "+ Update_Ver +" برای این برنامه آماده به روزرسانی می باشد همین حالا از ایران اپس دانلود کنید.")
                            .setNegativeText("بعدا !")
                            .setNeutralText("دیگر نمایش نده!")
                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SetPref_folder(PREFERENCES_FILE_NAME, "UpdateIranApps", Update_Ver);
                                }
                            })
                            .setPositiveText("آپدیت برنامه")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SetPref_folder(PREFERENCES_FILE_NAME, "UpdateIranApps", Update_Ver);
                                    ccontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Update_Link)));
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Compares dot-separated numeric versions part by part, counting missing parts as 0, and
     * returns the sign of Integer.compare at the first difference. Example: "2.4.1" vs "2.4.0" is
     * equal until 1 vs 0, giving a positive result; "2.4" vs "2.4.0" pads the first to 2.4.0 and
     * returns 0.
     */
    private int CompareVer(String Ver1,String Ver2){
        String[] parts1=Ver1.split("\\.");
        String[] parts2=Ver2.split("\\.");
        for (int i=0;i<Math.max(parts1.length,parts2.length);i++){
            // A part that is not a plain integer, such as "4-beta" or an empty string, makes
            // parseInt throw a NumberFormatException up to the caller; ChekUPdate skips empty
            // stored versions before reaching here.
            int part1=i<parts1.length?Integer.parseInt(parts1[i]):0;
            int part2=i<parts2.length?Integer.parseInt(parts2[i]):0;
            if (part1!=part2) return Integer.compare(part1,part2);
        }
        return 0;
    }

    /**
     * Downloads the channel listing and rebuilds iriblist from the channels of the first three
     * categories.
     */
    public  void getIRIB(){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "http://live.irib.ir/api/jsonws/channelcategory/get-child",
                new JSONObject(),
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.length()>0){
                            try
                            {
                                JSONArray jsonArrayA = response.getJSONArray("categories");
                                // Categories are read at indexes 0, 2 and 1, and all three lookups
                                // run before the clear, so a response with fewer than three
                                // categories throws here and leaves the previous list intact.
                                JSONArray jarrayh = jsonArrayA.getJSONObject(0).getJSONArray("channels");
                                JSONArray jarrayt = jsonArrayA.getJSONObject(2).getJSONArray("channels");
                                JSONArray jassr = jsonArrayA.getJSONObject(1).getJSONArray("channels");
                                // The list comes out as category 0, then 2, then 1, and each
                                // entry's Category_name is its source index as a string, so
                                // grouping by category depends on that field, not on position.
                                iriblist.clear();
                                for (int y=0;y<jarrayh.length();y++){
                                    JSONObject jsonObject = jarrayh.getJSONObject(y);
                                    IRIB irib = new IRIB();
                                    irib.setCategory_name("0");
                                    // optString returns an empty string for a missing key, so an
                                    // incomplete channel is still added with blank fields; a
                                    // non-object element throws in getJSONObject and stops the
                                    // loop with the list partly filled.
                                    irib.setChannel_id(jsonObject.optString("channelId"));
                                    irib.setChannel_name(jsonObject.optString("channelName"));
                                    irib.setChannel_image(jsonObject.optString("image"));
                                    irib.setChannel_url(jsonObject.optString("vfile"));
                                    irib.setChannel_description(jsonObject.optString("description"));
                                    iriblist.add(irib);
                                }
                                for (int y=0;y<jarrayt.length();y++){
                                    JSONObject jsonObject = jarrayt.getJSONObject(y);
                                    IRIB irib = new IRIB();
                                    irib.setCategory_name("2");
                                    irib.setChannel_id(jsonObject.optString("channelId"));
                                    irib.setChannel_name(jsonObject.optString("channelName"));
                                    irib.setChannel_image(jsonObject.optString("image"));
                                    irib.setChannel_url(jsonObject.optString("vfile"));
                                    irib.setChannel_description(jsonObject.optString("description"));
                                    iriblist.add(irib);
                                }
                                for (int y=0;y<jassr.length();y++){
                                    JSONObject jsonObject = jassr.getJSONObject(y);
                                    IRIB irib = new IRIB();
                                    irib.setCategory_name("1");
                                    irib.setChannel_id(jsonObject.optString("channelId"));
                                    irib.setChannel_name(jsonObject.optString("channelName"));
                                    irib.setChannel_image(jsonObject.optString("image"));
                                    irib.setChannel_url(jsonObject.optString("vfile"));
                                    irib.setChannel_description(jsonObject.optString("description"));
                                    iriblist.add(irib);
                                }
                            }
                            catch (JSONException e){e.printStackTrace();}
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // add returns the same request, so setShouldCache(false) applies to it and keeps Volley
        // from answering it from its response cache.
        GetRequestQueue().add(jsonObjReq).setShouldCache(false);
    }
    /**
     * Returns the MD5 digest of s as 32 lower-case hex digits, or an empty string if the platform
     * lacks MD5; getBytes uses the default charset, so non-ASCII input is hashed as that
     * encoding's bytes.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a signed byte to 0–255: -1 becomes 255, giving "ff", and
                // 10 gives "a", which the padding turns into "0a" so every byte takes two digits.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * The parameter shadows the field, so callers choose the file, and every call here passes the
     * field. apply updates memory at once and writes to disk in the background, so a read right
     * after it sees the new value.
     */
    public void SetPref_folder(String PREFERENCES_FILE_NAME,String name,String Value){
        SharedPreferences mSettings = ccontext.getSharedPreferences(PREFERENCES_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(name,Value);
        editor.apply();
    }
    /**
     * Returns defaultvalue when the key is absent, and getString throws a ClassCastException if
     * the key holds a non-string; every value this class writes is a string.
     */
    public String ReadPref_folder(String PREFERENCES_FILE_NAME,String name,String defaultvalue){
        SharedPreferences mSettings = ccontext.getSharedPreferences(PREFERENCES_FILE_NAME,Context.MODE_PRIVATE);
        return mSettings.getString(name,defaultvalue);
    }
    /**
     * The queue is built on first use and reused by every request of this instance, so all of them
     * share one queue and its worker threads.
     */
    private RequestQueue GetRequestQueue(){
        if (requestQueue==null) requestQueue=Volley.newRequestQueue(ccontext);
        return requestQueue;
    }
    /**
     * All four CheckVer methods compare against this fixed string, not the installed package's
     * version name, so an offered version prompts only if it exceeds 2.4.0, whatever version is
     * actually installed.
     */
    public String GetAppVerName(){
        return  "2.4.0";
    }
}
