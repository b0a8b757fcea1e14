/*
 * Shows the shared details list layout with its loading view displayed. The view is inflated once
 * and reused, and the list's refresh and load-more callbacks are hooked up but empty, so nothing
 * in this class loads data or leaves the loading state.
 */
package com.norvivex.cengme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvivex.cengme.R;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.XListView;

public class DetailsSeeFragment extends Fragment implements XListView.IXListViewListener{

    private View viewHolder;
    private XListView listView;
    private LoadingLayout loadingLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs only on the first call; later calls reuse the cached view.
        if (viewHolder == null){
            viewHolder = inflater.inflate(R.layout.fragment_details_see,container,false);
            init(viewHolder);
        }else {
            // The cached view is detached from its old container so it can be attached to the new
            // one.
            ViewGroup viewGroup = (ViewGroup) viewHolder.getParent();
            if (viewGroup != null){
                viewGroup.removeView(viewHolder);
            }
        }

        return viewHolder;
    }

    private void init(View viewHolder) {
        listView = (XListView) viewHolder.findViewById(R.id.lv_details_see_fragment);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        loadingLayout = (LoadingLayout) viewHolder.findViewById(R.id.loading_layout);
        // No code in this class switches to the content or error view after this.
        loadingLayout.showLoading();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
