/*
 * Shows a privacy consent card with yes and no buttons above text that ends in a tappable "Privacy
 * Policy" link, which opens the policy page in a browser. Either button reloads the policy panel
 * and then, if PopupManager reports that no popup is shown, asks for camera permission. Only yes
 * stores the "privacy_has_show" flag.
 */
package popup2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.popup2.PopupManager;
import app.core.StorageUtil;
import app.panel.PanelType;
import app.effect2.KeyboardUtils;
import app.theme.PermissionHelper;
import featurecard.BaseCard;

public class PrivacyPopup extends BaseCard {
    private void openPolicyPage(Context context) {
        // startActivity can throw when no app handles the VIEW intent; the exception is printed
        // and the tap has no further effect.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://policy.example/Privacy_Policy.html"));
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from
            // a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both buttons; the view id decides whether the consent flag is written before the
     * panel reloads.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            if (view.getId() == R.id.yes) {
                StorageUtil.putBoolean("privacy_has_show", true);
            }
            KeyboardUtils.reloadBoard(PanelType.POPUP_POLICY);
            // This check runs after reloadBoard, so it sees the popup state that the reload left
            // behind.
            if (!PopupManager.getInstance().isCurrentShown()) {
                PermissionHelper.requestCameraPermission(context);
            }
        }
    };

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public void onIntent(Intent intent) {
        super.onIntent(intent);
    }

    /**
     * Empty and without a call to super, so BaseCard's resume handling does not run for this card.
     */
    @Override
    public void onResume() {
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.privacy_dialog_module, null);
        inflate.findViewById(R.id.yes).setOnClickListener(this.clickListener);
        inflate.findViewById(R.id.no).setOnClickListener(this.clickListener);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(viewGroup.getResources().getString(R.string.privacy_content));
        spannableBuilder.append(" ");
        // length marks where the link text starts, after the content and one space; for example,
        // 40 characters of content put both spans on 41 to 55.
        int length = spannableBuilder.length();
        spannableBuilder.append("Privacy Policy");
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyPopup.this.openPolicyPage(view.getContext());
            }
        }, length, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(viewGroup.getContext(), R.color.primary_color_setup_wizard)), length, spannableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) inflate.findViewById(R.id.content);
        textView.setText(spannableBuilder);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link text would not
        // react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return inflate;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onHide() {
    }
}
