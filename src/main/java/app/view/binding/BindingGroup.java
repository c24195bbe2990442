/*
 * Holds the bindings attached at one ViewBinder index and calls bind or unbind on each in
 * insertion order; a group always starts with one binding.
 */
package app.view.binding;

import java.util.ArrayList;
import java.util.List;

class BindingGroup {
    private List bindings;

    public BindingGroup(ViewBinding binding){
        bindings = new ArrayList();
        bindings.add(binding);
    }

    public void add(ViewBinding binding){
       bindings.add(binding);
    }

    protected void bindAll(Object value) {
        for(ViewBinding binding : (List<ViewBinding>) bindings){
            binding.onBind(value);
        }
    }

    public void unbindAll() {
        for(ViewBinding binding : (List<ViewBinding>) bindings){
            binding.onUnbind();
        }
    }
}
