/*
 * Opens a mail app addressed to one recipient, and submits a garbage-collection request to a
 * background worker.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;

public class MailHelper {

    public static void sendEmail(Context context, String email, String subject){
        try {
            String uriText = "mailto:" + email ;
            Uri myUri = Uri.parse(uriText);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            // NEW_TASK lets a context that is not an Activity start the mail activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setData(myUri);
            sendIntent.putExtra( Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            // Any failure, such as no app handling mailto, is ignored.
            context.startActivity(sendIntent);
        } catch(Exception e) {

        }
    }

    public static void runGcInBackground(){
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.Camputation(), forClass ->
                        forceGc(forClass)
        );
    }

    /**
     * The Class argument passed in by the worker is unused; only System.gc runs.
     */
    private static void forceGc(Class voidClass) {
        System.gc();
    }
}
