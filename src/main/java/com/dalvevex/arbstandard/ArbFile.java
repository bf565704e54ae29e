package com.dalvevex.arbstandard;

import android.content.Context;
import android.webkit.MimeTypeMap;

public class ArbFile {
    /**
     * The id of the raw resource of that name, 0 when there is none.
     */
    public static int getRawID(Context context, String name) {
        return fileToID(context, "", name, "raw");
    }

    /**
     * The id of a resource by name and type, in packageName ("" for the app's own); 0 when there
     * is none, -1 on an error.
     */
    public static int fileToID(Context context, String packageName, String name, String type) {
        try {
            if (packageName.equals("")) packageName = context.getPackageName();
            return context.getResources().getIdentifier(name, type, packageName);
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error001, e);
            return -1;
        }
    }

    /**
     * The MIME type of a file extension, such as "image/png" for "png"; any type for one the
     * system does not know.
     */
    public static String getTypeApp(Context context, String extension) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) return "*/*";
        return type;
    }
}
