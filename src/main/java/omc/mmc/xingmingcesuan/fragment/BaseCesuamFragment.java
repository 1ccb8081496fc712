/*
 * Fragment base that returns null from getFragmentView, so a subclass gives no view through that
 * hook unless it overrides it.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.app.fragment.BaseMMCFragment;

public class BaseCesuamFragment extends BaseMMCFragment
{
    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
