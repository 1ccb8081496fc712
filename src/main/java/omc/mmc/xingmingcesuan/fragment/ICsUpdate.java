/*
 * Contract with a single no-argument method that asks an implementer to refresh.
 */
package omc.mmc.xingmingcesuan.fragment;

public interface ICsUpdate {
	public void update();
}
