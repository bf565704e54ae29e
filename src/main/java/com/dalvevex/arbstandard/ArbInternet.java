package com.dalvevex.arbstandard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ArbInternet {
    /**
     * Both flags start false, so a lookup that throws reads as disconnected.
     */
    public static class StateInternet{
        public boolean IsWifi = false;
        public boolean IsMobile = false;
    }
    /**
     * Wifi and mobile are queried in separate try blocks, so a device without one network type
     * only clears that flag. On such a device getNetworkInfo returns null and the call throws.
     * CONNECTING counts as connected, so a flag can be true before traffic flows.
     */
    public static StateInternet getStateInternet(Context context) {
        StateInternet state = new StateInternet();// false ,false
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            //WIFI
            NetworkInfo.State state2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING) state.IsWifi = true;
        } catch (Exception e) { state.IsWifi = false; }
        try {
            //NET
            NetworkInfo.State state1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (state1 == NetworkInfo.State.CONNECTED || state1 == NetworkInfo.State.CONNECTING) state.IsMobile = true;
        } catch (Exception e) { state.IsMobile = false; }
        return state;
    }

    /**
     * Only the active default network counts. A null NetworkInfo means none, and any exception
     * also yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
}
    }

    /**
     * Reachability is tested by opening a plain TCP socket with no timeout, so the call blocks
     * until the connect succeeds or fails. Any exception, such as an unknown host, a refused
     * connection or running on the main thread, records Error080 and returns false.
     */
    public static boolean checkOpenPort(Context context, String HostName,int PortNumber) {
        boolean resultFlag = true;
        try {
            // The socket is closed at once because only a successful connect matters.
            Socket s = new Socket(HostName, PortNumber);
            s.close();
        } catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error080);
            resultFlag = false;
        }
        return resultFlag;
    }

    /**
     * Unlike the other launchers, this method catches nothing, so an exception from startActivity,
     * for example when no browser handles the intent, reaches the caller.
     */
    public static void learnSpeech(Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example/web/prog/learn_speech.php"));
        context.startActivity(browserIntent);
    }

    /**
     * The HTML is reduced to plain text and shared with an empty subject and no store-link footer.
     */
    public static void shareHTML(Context context ,String Text){
        String tmpText = Html.fromHtml(Text).toString();
        shareText(context,"",tmpText,false);
    }

    public static void shareText(Context context ,String Subject,String Text) {
        shareText(context,Subject,Text,false);
    }

    public static void shareText(Context context ,String Subject,String Text , boolean isAddHeader) {
        try {
            if (Subject.trim().equals("") && Text.trim().equals("")){
                return;
            }
            if (!Subject.trim().equals("")){
                Text=Subject+"\n"+Text;
            }
            if (isAddHeader){
                Text=Text+"\n----------------------";
                Text=Text+"\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
            }
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, Text);

            context.startActivity(Intent.createChooser(sendIntent, "Share Text"));
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error081,e);
        }
}

    public static void openURL(Context context ,String Link) {
        try {
            String link=Link;
            if (!link.toUpperCase().startsWith("HTTP"))link="http://"+link;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error082);
}
    } 

    public static void openYoutube(Context context,String LinkID ){
        try {
            // LinkID is appended unencoded as the v query parameter.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v="+LinkID));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error083);
        }
    }

    public static void openApp(Context context ,String nameApp) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + nameApp));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            try {
                openURL(context, "https://play.google.com/store/apps/details?id=" + nameApp);
            } catch (Exception ex) { }
        }
}

    public static void runApp(Context context ,String nameApp) {
        try {
            // The launch intent is null when the package is absent or has no launcher activity.
            // Any exception from starting it is swallowed with no report.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(nameApp);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Ok opens the store page for nameApp through openApp. Cancel's listener is empty, and the
     * dialog closes itself.
     */
    public static void openAppDialog(final Context context, String Namefile,final String nameApp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(Namefile+" run you need to install the player?");
        builder.setNeutralButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openApp(context, nameApp);
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    /**
     * The flag is static, so it is shared by every caller for the life of the process and lets
     * startShare act at most once.
     */
    private static boolean isStartShare=true;
    public static void startShare() {
        if (!isStartShare){
            return;
        }else {
            // The flag is cleared before the attempt, so a reflection failure, which the empty
            // catch ignores, is never retried.
            isStartShare=false;
        }
        try {
        if (Build.VERSION.SDK_INT >= 26) {
            final Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        }
        } catch (Exception e) {
        }
}

    public static void reatingApp(Context context) {
        // Opens this app's own store page.
        openApp(context,context.getPackageName());
    }

    public static void buyApp(Context context) {
        // Opens the store page for this package name with ".pro" appended, for example "com.x.app"
        // becomes "com.x.app.pro".
        openApp(context,context.getPackageName()+".pro");
    }

    /**
     * The app name becomes the first line of the shared text, followed by the store link, with no
     * footer.
     */
    public static void shareApp(Context context) {
        try {
            String link = "https://play.google.com/store/apps/details?id=" +context.getPackageName();
            shareText(context ,  context.getString(R.string.app_name) ,link);
        } catch (Exception e) {
            ArbGlobal.addMes(ArbMessage.Error084);
        }
    }

    /**
     * MediaStore.insertImage adds the bitmap to the device's image collection on every share and
     * returns a content URI string. It returns null on failure, and Uri.parse then throws, which
     * shareImage reports as Error085.
     */
    private static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
}

    public static void shareImage(Context context ,Bitmap image) {
        try {
            startShare();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            sendIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(context,image));
            context.startActivity(Intent.createChooser(sendIntent, "Share Image"));
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error085, e);
        }
}

    /**
     * When IsAbsolutePath is false the file is Folder/FileName; when it is true FileName alone is
     * used and Folder is ignored. A missing file sends nothing and reports nothing. The MIME type
     * comes from ArbFile.getTypeApp with the lowercased extension, and Text is attached only when
     * non-empty.
     */
    public static void shareFile(Context context ,File Folder,String FileName,String extFile,String Text,boolean IsAbsolutePath) {
        File fileEnc;
        try {
            startShare();
            extFile = extFile.toLowerCase();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            if (IsAbsolutePath==false) {
                fileEnc = new File(Folder, FileName);
            }else{
                fileEnc = new File(FileName);
            }
            if (fileEnc.exists()) {
                sendIntent.setType(ArbFile.getTypeApp(context,extFile));
                if (!Text.equals("")) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, Text);
                }
                // The URI is built by string concatenation of the raw path, not through
                // Uri.fromFile, so the path is not encoded.
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileEnc.getPath()));
                context.startActivity(Intent.createChooser(sendIntent, "Share File"));
            }
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error086, e);
        }
}

    /**
     * Same flow as the overload above, for a File given directly and without text.
     */
    public static void shareFile(Context context ,File fileEnc,String extFile) {
        try {
            startShare();
            extFile = extFile.toLowerCase();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            if (fileEnc.exists()) {
                sendIntent.setType(ArbFile.getTypeApp(context,extFile));
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileEnc.getPath()));
                context.startActivity(Intent.createChooser(sendIntent, "Share File"));
            }
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error087, e);
        }
}
    /**
     * Files that do not exist are skipped silently, and the intent is still sent if none remain.
     * Every file shares one MIME type, and the intent is started directly, without a chooser.
     */
    public static void shareFile(Context context ,File Folder,String[] FileName,String extFile,String Str,boolean IsAbsolutePath) {
        File fileEnc;
        try {
            startShare();
            extFile = extFile.toLowerCase();
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for(int i=0;i<FileName.length;i++){
                if (IsAbsolutePath==false) {
                    fileEnc = new File(Folder, FileName[i]);
                }else{
                    fileEnc = new File(FileName[i]);
                }
                if (fileEnc.exists()) {
                    uris.add(Uri.parse("file://" + fileEnc.getPath()));
                }
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            if (!Str.equals(""))shareIntent.putExtra(Intent.EXTRA_TEXT, Str);
            shareIntent.setType(ArbFile.getTypeApp(context,extFile));
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            context.startActivity(shareIntent);
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error088, e);
        }
    }

    /**
     * exttypeFile is used directly as the MIME type rather than going through getTypeApp.
     * NO_HISTORY keeps the viewer activity out of the back stack.
     */
    public static void openFile(Context context ,File Folder,String FileName,String exttypeFile,boolean IsAbsolutePath) {
        File fileEnc;
        try {
            startShare();
            Intent i = new Intent(Intent.ACTION_VIEW);
            if (IsAbsolutePath==false) {
                fileEnc = new File(Folder, FileName);
            }else{
                fileEnc = new File(FileName);
            }
            if (fileEnc.exists()) {
                i.setDataAndType(Uri.fromFile(fileEnc), exttypeFile);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(Intent.createChooser(i, "Open File"));
            }
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error089, e);
        }
}

    /**
     * A TIME_OUT of 0 leaves the platform's default connect timeout in place.
     */
    public static String getURL(String urlAddr , String Stream , boolean isRecordError) {
        return getURL(urlAddr , Stream ,0, isRecordError);
    }

    /**
     * Sends a form-encoded POST with a body only when Stream is non-empty. Each response line is
     * trimmed and ends with "\n", so "  a \r\nb" becomes "a\nb\n". An empty response gives "". On
     * any exception, the text gathered so far is returned, and Error095 is recorded only when
     * isRecordError is true.
     */
    public static String getURL(String urlAddr , String Stream ,int TIME_OUT, boolean isRecordError) {
        String resultServer = "";
        try {
            URL url = new URL(urlAddr);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            // Only the connect phase is limited; reading the response has no timeout set here.
            if (TIME_OUT>0)urlConnection.setConnectTimeout(TIME_OUT);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            if (!Stream.equals("")) {
                OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
                wr.write(Stream);
                wr.flush();
                wr.close();
            }
            InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String inputStr;
            int CountLine=0;
            // read at most 10001 lines
            while (CountLine<=10000 && (inputStr = bufferedReader.readLine()) != null){
                resultServer=resultServer+inputStr.trim()+"\n";
                CountLine++;
            }
            // The readers are closed only on the success path. The catch leaves them as they are.
            inputStreamReader.close();
            bufferedReader.close();
            return resultServer;
        }
        catch (Exception e){
            if (isRecordError){
                ArbGlobal.addError(ArbMessage.Error095, e);
            }
        }
        return resultServer;
    }
    /**
     * Delegates with TIME_OUT 0, so no connect timeout is set.
     */
    public static String getURLs(String urlAddr , String Stream , boolean isRecordError) {
        return getURLs(urlAddr , Stream ,0, isRecordError);
    }

    /**
     * Same reading rules as getURL, but it uses whatever connection the URL scheme gives and sets
     * no method or headers; a non-empty Stream is sent as the body.
     */
    public static String getURLs(String urlAddr , String Stream ,int TIME_OUT, boolean isRecordError) {
        String resultServer = "";
        try {
            URL url = new URL(urlAddr);
            URLConnection urlConnection = url.openConnection();
            if (TIME_OUT>0)urlConnection.setConnectTimeout(TIME_OUT);
            // doOutput is set only when there is a body. For an http URL this means a GET without
            // one and a POST with one.
            if (!Stream.equals("")) {
                urlConnection.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
                wr.write(Stream);
                wr.flush();
                wr.close();
            }
            InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String inputStr;
            int CountLine=0;
            // read at most 10001 lines
            while (CountLine<=10000 && (inputStr = bufferedReader.readLine()) != null){
                resultServer=resultServer+inputStr.trim()+"\n";
                CountLine++;
            }
            inputStreamReader.close();
            bufferedReader.close();
            return resultServer;
        }
        catch (Exception e){
            if (isRecordError){
                ArbGlobal.addError(ArbMessage.Error095, e);
            }
        }
        return resultServer;
    }

    public static void openWhatsApp(Context context ,String message) {
        try {
            // The message is appended unencoded to the wa.me path. The result starts with "https",
            // so openURL keeps it as is.
            String addData = "https://wa.me/"+message;
            openURL(context,addData);
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error091, e);
        }
    }

    public static void sendSMS(Context context ,String Phone) {
        try {
                // Opens an SMS composer addressed to Phone; nothing is sent automatically.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+Phone)));
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error092, e);
}
    }

    public static void sendEmail(Context context ,String IMEI) {
        try {
            Intent email = new Intent(Intent.ACTION_SEND);
            // The IMEI parameter is used as the recipient address, and the subject is fixed to
            // "Question".
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{IMEI});
            email.putExtra(Intent.EXTRA_SUBJECT, "Question");
            //need this to prompts email client only
            email.setType("message/rfc822");
            context.startActivity(Intent.createChooser(email, "Choose an Email client :"));
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error093, e);
}
    }
}
