package render2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wraps one view for a ViewBinding: finds its children by id (each found view wrapped again),
 * casts it to the widget types the bindings use, and adds children when it is a ViewGroup. A
 * child that is not found wraps null.
 */
public class ViewHelper {
    private final View view;

    public ViewHelper(View view) {
        this.view = view;
    }

    public ViewHelper find(int id) {
        return new ViewHelper(view == null ? null : view.findViewById(id));
    }

    public ViewHelper findView(int id) {
        return find(id);
    }

    public ViewHelper id(int id) {
        return find(id);
    }

    public View getView() {
        return view;
    }

    public View optView() {
        return view;
    }

    public View view() {
        return view;
    }

    public View asView() {
        return view;
    }

    public View getRootView() {
        return view;
    }

    public View getItemView() {
        return view;
    }

    public ViewGroup getContainerView() {
        return (ViewGroup) view;
    }

    public TextView asTextView() {
        return (TextView) view;
    }

    public TextView getTextView() {
        return (TextView) view;
    }

    public ImageView getImageView() {
        return (ImageView) view;
    }

    public ImageView imageView() {
        return (ImageView) view;
    }

    public ImageButton imageButton() {
        return (ImageButton) view;
    }

    public ViewHelper clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public Context getContext() {
        return view.getContext();
    }

    public Context getHostContext() {
        return view.getContext();
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void addView(View child) {
        ((ViewGroup) view).addView(child);
    }

    public void insertView(View child, int index) {
        ((ViewGroup) view).addView(child, index);
    }
}
