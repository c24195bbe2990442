/*
 * Attaches ViewBinding objects to a view or its children by index, then pushes one value to all of
 * them. Index 0 is the root view; other indexes are resolved through ViewHelper.find. Bindings
 * that share an index form a BindingGroup.
 */
package app.view.binding;

import android.util.SparseArray;
import android.view.View;

import render2.ViewHelper;

public class ViewBinder {

    protected View view;

    protected SparseArray<BindingGroup> bindings;

    protected ViewHelper helper;

    public ViewBinder(View view) {
        this.view = view;
        this.helper = new ViewHelper(view); 
        this.bindings = new SparseArray<>();
    }

    public ViewBinder bindAt(int index, ViewBinding binding){
        this.addBinding(index, binding, false);
        return this;
    }

    public ViewBinder bind(ViewBinding binding){
        this.bindAt(0, binding);
        return this;
    }

    public void dispatchBind(Object value) {
        // SparseArray.valueAt walks groups in ascending key order, so index 0 binds first.
        for (int index = 0; index < this.bindings.size(); index++) {
            BindingGroup group = this.bindings.valueAt(index);
            group.bindAll(value);
        }
    }

    /**
     * Each binding is attached before it is grouped. With override true, any existing group at the
     * index is replaced without its bindings getting onUnbind. A null binding is ignored.
     */
    public ViewBinder addBinding(int index, ViewBinding binding, boolean override){
        if(binding == null)return this;
        if(index == 0){
            binding.attach(helper.getRootView(), this);
        }else{
            binding.attach(helper.find(index).getView(), this);
        }
        BindingGroup group = this.bindings.get(index);
        if(override || group == null) {
            group = new BindingGroup(binding);
            this.bindings.put(index, group);
        }else {
            group.add(binding);
        }

        return this;
    }

    public void dispatchUnbind() {
        for (int index = 0; index < this.bindings.size(); index++) {
            BindingGroup group = this.bindings.valueAt(index);
            group.unbindAll();
        }
    }

    public View getView() {
        return this.view;
    }
}
