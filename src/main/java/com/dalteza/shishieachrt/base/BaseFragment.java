/*
 * Gives fragments a shared onCreateView. It passes any arguments to initParams, inflates the
 * layout from getLayoutId only once, calls bindView on that new view, and returns the cached root
 * view on later calls. Subclasses supply the layout id and override the hooks they need.
 */
package com.dalteza.shishieachrt.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getArguments() != null) {
            // This runs on every onCreateView call, even when the cached view is reused, so
            // initParams must cope with being called repeatedly.
            initParams(getArguments());
        }

        // The layout is inflated only once and reused afterwards
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            bindView(rootView, savedInstanceState);
        }

        return rootView;
    }

    protected abstract int getLayoutId();

    public void bindView(View view, Bundle savedInstanceState) {

    }

    protected void initParams(Bundle bundle){

    }

}
