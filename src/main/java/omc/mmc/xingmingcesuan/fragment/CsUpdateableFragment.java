/*
 * Abstract base joining BaseCesuamFragment with the ICsUpdate contract.
 */
package omc.mmc.xingmingcesuan.fragment;

public abstract class CsUpdateableFragment extends BaseCesuamFragment implements ICsUpdate {
    public CsUpdateableFragment() {
        
    }
}
