/*
 * Resolves the currently chosen LingFu for a live wallpaper from the "wp_setting" preferences and
 * keeps every engine the service creates. onCreate registers with the shared FuManager. Each
 * onCreateEngine registers for preference changes and runs initFu. When the list or the saved id
 * is missing, initFu asks the manager to load data once, and onFuDataLoaded repeats the lookup
 * with the result. Preference changes other than "wp_f_show" reset all engines before the lookup
 * runs again.
 */
package oms.mmc.fu.core.wallpaper;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.core.FuListListener;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.manager.FuManager;
import oms.mmc.fu.core.module.manager.FuManagerListener;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;
import oms.mmc.fu.core.util.LingFuSelector;

@TargetApi(7) public class LiveWallpaperService extends WallpaperService
    implements SharedPreferences.OnSharedPreferenceChangeListener, FuListListener, FuManagerListener {

  SharedPreferences preferences = null;
  private final List<WallpaperEngine> engines = new ArrayList<WallpaperEngine>();

  private FuManager fuManager = null;
  LingFu currentFu = null;
  private boolean fDataLoaded = false;


  @Override public void onCreate() {
    super.onCreate();
    fuManager = FuManager.getInstance(this);
    fuManager.addListener(this);
  }

  @Override public Engine onCreateEngine() {
    // initFu reads preferences, so they must be assigned here before it runs.
    preferences = getSharedPreferences("wp_setting", MODE_PRIVATE);
    preferences.registerOnSharedPreferenceChangeListener(this);

    initFu(fuManager.getFuList());

    WallpaperEngine engine = new WallpaperEngine(this);
    engines.add(engine);
    return engine;
  }

  /**
   * 解析动态壁纸{@link LingFu}数据
   */
  private void initFu(List<List<LingFuWrapper>> fuList) {
    // flag is split by LingFu.getType and LingFu.getId, and the type is passed one lower to the
    // selector; index is copied onto the matched fu.
    int flag = preferences.getInt("wp_f_flag", 0);
    String fid = preferences.getString("wp_f_pid", "");
    int index = preferences.getInt("wp_f_index", 0);

    // With no list or no saved id, currentFu keeps its previous value and only the first such call
    // triggers loadData.
    if (fuList != null && !TextUtils.isEmpty(fid)) {
      LingFu selectedFu = LingFuSelector.select(fuList, LingFu.getType(flag) - 1, LingFu.getId(flag));
      if (selectedFu.list != null) {
        for (LingFu fu : selectedFu.list) {
          // The first fu whose id equals the saved id wins; if none matches, currentFu is left
          // unchanged.
          if (fid.equals(fu.getFuId())) {
            currentFu = fu;
            currentFu.fiveFuIndex = index;
            break;
          }
        }
      }
    } else {
      if (!fDataLoaded) {
        fDataLoaded = true;
        fuManager.loadData();
      }
    }
  }

  @Override public void onDestroy() {
    // Listeners are dropped before the renderers are torn down.
    fuManager.removeListener(this);
    preferences.unregisterOnSharedPreferenceChangeListener(this);
    // Each renderer is paused, destroyed and then detached, in that order.
    for (WallpaperEngine e : engines) {
      e.renderer.pause();
      e.renderer.destroy();
      e.renderer.detach();
    }
    super.onDestroy();
  }

  /**
   * SharedPreference值改变时（wp_f_show除外）重置引擎并initFu
   */
  @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // A "wp_f_show" change leaves the engines and currentFu untouched.
    if (!key.equals("wp_f_show")) {
      for (WallpaperEngine e : engines) {
        e.reset();
      }
      initFu(fuManager.getFuList());
    }
  }

  @Override public final void onFuDataLoaded(List<List<LingFuWrapper>> result) {
    initFu(result);
  }
}
