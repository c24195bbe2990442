/*
 * List item for an action tile. bind fills a ZalleRioHolder with a background and an icon and
 * hides the preview text and selection icon. onClick opens NavigationActivity on one of two pages,
 * chosen by source.
 */
package com.bralerix.zallerio.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.menu.model.Item;

import viewholder.ZalleRioHolder;

public class ZalleRioActionItem implements Item {

    private final int bgResId;

    private boolean bgIsColor;

    private final int iconResId;

    private String source;

    public ZalleRioActionItem(int bgResId, boolean bgIsColor, int iconResId, String source) {
        this.bgResId = bgResId;
        this.bgIsColor = bgIsColor;
        this.iconResId = iconResId;
        this.source = source;
    }

    public void bind(@NonNull ZalleRioHolder holder) {
        // A color resource is set directly; otherwise Glide loads the drawable resource
        // asynchronously into the same view.
        if (bgIsColor) {
            holder.actionBackground.setImageResource(bgResId);
        } else {
            Glide.with(holder.actionBackground.getContext()).load(bgResId).into(holder.actionBackground);
        }
        holder.actionIcon.setImageResource(iconResId);
        // Every view's visibility is set on each bind so that state from an earlier bind of the
        // same holder doesn't show through.
        holder.previewText.setVisibility(View.GONE);
        holder.selectIcon.setVisibility(View.GONE);
        holder.actionIcon.setVisibility(View.VISIBLE);
        holder.actionBackground.setVisibility(View.VISIBLE);
    }

    public void onClick(Context context) {
        // Does nothing without a context, since an activity can't be started.
        if (context == null) {
            return;
        }
        Intent startIntent = NavigationActivity.newIntent(context, "kb_cool_font_recom");
        // Only the exact string "nomal" selects the other page; any other source, including null,
        // keeps the default one.
        if ("nomal".equals(source)) {
            startIntent = NavigationActivity.newIntent(context, "kb_cool_font_my");
        }
        startIntent.setClass(context, NavigationActivity.class);
        startIntent.putExtra("from_font", true);
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP removes
        // activities above an existing NavigationActivity in the task.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(startIntent);
    }
}
