/*
 * Bundles several UI and startup tasks behind one Runnable, picked by kind, with target and
 * payload cast per case. Kind 0 copies each present field of an address into the shipping form's
 * views, and kind 1 shows a warning alert with the first payload string or a generic message. Kind
 * 2 saves a list of showcase DTOs as JSON, maps them to showcase models with their items and
 * children, records discount values and countdown timers on the application instance, stores the
 * models in Realm and starts their translation; any other kind saves a list and reports it to a
 * ResultCallback.
 */
package app.callbacks;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.model.Country;
import e9.Showcase;
import e9.ShowcaseGroupElementModel;
import e9.ProductDetails;
import e9.ShowcaseChild;

import io.realm.RealmList;
import io.swagger.client.model.Group;
import io.swagger.client.model.ShowcaseDTO;
import io.swagger.client.model.ShowcaseItemDetailDto;
import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.shopify.RemoveIdCallback;
import app.shopify.RemoveIdRefreshCallback;
import app.shopify.ResultCallback;
import app.shopify.StartupManager;

import analytics.DialogHelper;
import analytics.ProductMapper;
import analytics.ProductUtils;
import analytics.ShopUtils;

import app.variant.R;

import storefront.ShopifyModels.Address;

public final class UiTaskRunnable implements Runnable {
    /**
     * Chooses the task in run: 0 fills the address form, 1 shows an error alert, 2 processes
     * showcases, and any other value saves a list and reports it.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public UiTaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                Address address = (Address) this.payload;
                // Each field is written only when present, so a missing value leaves whatever text
                // the view already shows.
                if (address.getCompany() != null) {
                    commonShippingFragment.o.setText(address.getCompany());
                }
                if (address.getAddress1() != null) {
                    commonShippingFragment.p.setText(address.getAddress1());
                }
                if (address.getAddress2() != null) {
                    commonShippingFragment.j.setText(address.getAddress2());
                }
                if (address.getCity() != null) {
                    commonShippingFragment.cityText.setText(address.getCity());
                }
                // The guard tests getCountry but the value used is getCountryCodeV2, which must
                // therefore be set whenever a country is present.
                if (address.getCountry() != null) {
                    String str = address.getCountryCodeV2().toString();
                    // The code is kept on the fragment and in ShippingCountry.selectedCode, then
                    // selects the picker's default country, whose name becomes countryName;
                    // countryName must be read only after the picker has been set.
                    commonShippingFragment.countryCode = str;
                    models.ShippingCountry.selectedCode = str;
                    commonShippingFragment.countryCodePicker.setDefaultCountryUsingNameCode(str);
                    commonShippingFragment.countryName = commonShippingFragment.countryCodePicker.getDefaultCountryName();
                    commonShippingFragment.setCountry(new Country(commonShippingFragment.getContext(), commonShippingFragment.countryCode.replace("İ", "I")));
                    // countryText shows the picker's name for the code rather than the address's
                    // own country text.
                    commonShippingFragment.countryText.setText(commonShippingFragment.countryName);
                }
                if (address.getProvince() != null) {
                    commonShippingFragment.provinceText.setText(address.getProvince());
                }
                if (address.getLastName() != null) {
                    // 8192 is InputType.TYPE_TEXT_FLAG_CAP_WORDS; it replaces the field's input
                    // type before the last name is filled in.
                    commonShippingFragment.h.setInputType(8192);
                    commonShippingFragment.h.setText(address.getLastName());
                }
                if (address.getPhone() != null) {
                    commonShippingFragment.m.setText(address.getPhone());
                }
                if (address.getFirstName() != null) {
                    commonShippingFragment.n.setText(address.getFirstName());
                    return;
                }
                return;
            case 1:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                Object[] errorArgs = (Object[]) this.payload;
                // The message is errorArgs[0], cast to String, when the array has an element,
                // otherwise the generic error text, so a null or empty array shows
                // ann_error_has_occured. Title and button text are upper-cased with the default
                // locale, and an OrderUiRunnable of kind 1 is passed along with false.
                new DialogHelper(shippingFragment.getContext()).showIconAlert(R.drawable.warning_icon, shippingFragment.getString(R.string.alert_title_warning).toUpperCase(), (errorArgs == null || errorArgs.length <= 0) ? shippingFragment.getString(R.string.ann_error_has_occured) : (String) errorArgs[0], shippingFragment.getString(R.string.button_title_ok).toUpperCase(), new OrderUiRunnable(shippingFragment, 1), false);
                return;
            case 2:
                // The target is a ShowcaseCallback, used only to reach its StartupManager; the
                // payload is the list of ShowcaseDTO.
                StartupManager.ShowcaseCallback callback = (StartupManager.ShowcaseCallback) this.target;
                List showCaseList = (List) this.payload;
                StartupManager startupManager = callback.startupManager;
                Gson gson = startupManager.createGson();
                String prefKeyShowcase = "multiShowcaseJson";
                // The raw list is saved as JSON under multiShowcaseJson with the manager's Gson
                // before any mapping, so the preference holds the received data even when it is
                // empty; apply writes it to disk asynchronously.
                startupManager.prefs.edit().putString(prefKeyShowcase, gson.toJson(showCaseList)).apply();
                // A null or empty list still goes through translateShowcaseList, with an empty
                // RealmList and a RemoveIdRefreshCallback, so the caller is answered on this path
                // too; no Realm write happens here.
                if (showCaseList == null || showCaseList.size() <= 0) {
                    RealmList realmList = new RealmList();
                    io.realm.Realm.getDefaultInstance().close();
                    analytics.LocalDataStore.translateShowcaseList(realmList, new RemoveIdRefreshCallback(startupManager, "showcase"));
                    return;
                }
                List<ShowcaseDTO> test = showCaseList;
                RealmList tempSortList = new RealmList();
                // Each DTO becomes one Showcase, and its toModel result is collected in
                // tempSortList in the same order as the input list.
                for (ShowcaseDTO dto : test) {
                    Showcase model = new Showcase();
                    // a is copied as is and reused below to tag items; g() is turned into text
                    // without a null check, so it must be set, while a() and f() fall back to
                    // false.
                    model.a = dto.c();
                    model.h = dto.g().toString();
                    model.k = dto.a() != null ? dto.a().booleanValue() : false;
                    model.l = dto.f() != null ? dto.f() : false;
                    // Each Group becomes one element model carrying only group.a(); without groups
                    // i stays unset.
                    if (dto.b() != null) {
                        List<Group> dtoGroup = dto.b();
                        RealmList groupsMC;
                        if (dtoGroup == null) {
                            groupsMC = null;
                        } else {
                            groupsMC = new RealmList();
                            for (Group group : dtoGroup) {
                                ShowcaseGroupElementModel showcaseGroupElementModel = new ShowcaseGroupElementModel();
                                showcaseGroupElementModel.a = group.a();
                                groupsMC.add(showcaseGroupElementModel);
                            }
                        }
                        model.i = groupsMC;
                    }
                    // Items are mapped in order into t, and each ProductDetails keeps the owning
                    // showcase's a in Q.
                    if (dto.d() != null) {
                        RealmList t = new RealmList();
                        for (ShowcaseItemDto showcaseItemDto : dto.d()) {
                            String idHash = model.a;
                            ProductDetails productDetails = new ProductDetails();
                            productDetails.a = showcaseItemDto.m();
                            productDetails.Q = idHash;
                            // From here a field whose DTO value is null is mostly left at its
                            // default; g() and F() are converted with toDate, and B() becomes text
                            // by concatenation with an empty string.
                            if (showcaseItemDto.a() != null) {
                                productDetails.h = showcaseItemDto.a();
                            }
                            if (showcaseItemDto.g() != null) {
                                productDetails.k = showcaseItemDto.g().toDate();
                            }
                            if (showcaseItemDto.o() != null) {
                                productDetails.m = showcaseItemDto.o();
                            }
                            if (showcaseItemDto.u() != null) {
                                productDetails.n = showcaseItemDto.u();
                            }
                            if (showcaseItemDto.B() != null) {
                                productDetails.o = showcaseItemDto.B() + "";
                            }
                            if (showcaseItemDto.E() != null) {
                                // p holds the enum's text only when E() is set; otherwise it keeps
                                // its default.
                                ShowcaseItemDto.TypeEnum typeEnum = showcaseItemDto.E();
                                if (typeEnum != null) {
                                    productDetails.p = typeEnum.toString();
                                } else {
                                    productDetails.p = "";
                                }
                            }
                            if (showcaseItemDto.F() != null) {
                                productDetails.q = showcaseItemDto.F().toDate();
                            }
                            // Each detail DTO becomes a ShowcaseChild in tempChild, in order;
                            // unset values stay at their defaults, except n and r, which fall back
                            // to false, and s, which falls back to "1".
                            if (showcaseItemDto.n() != null) {
                                List<ShowcaseItemDetailDto> itemDto = showcaseItemDto.n();
                                RealmList tempChild = new RealmList();
                                for (ShowcaseItemDetailDto detailDto : itemDto) {
                                    ShowcaseChild dc = new ShowcaseChild();
                                    dc.a = detailDto.c();
                                    if (detailDto.d() != null) {
                                        dc.h = ProductMapper.d(detailDto.d());
                                    }
                                    if (detailDto.f() != null) {
                                        dc.i = detailDto.f();
                                    }
                                    if (detailDto.g() != null) {
                                        dc.j = detailDto.g();
                                    }
                                    if (detailDto.h() != null) {
                                        // h() is passed through ShopUtils.decodeBase64 before
                                        // being stored in k.
                                        dc.k = ShopUtils.decodeBase64(detailDto.h());
                                    }
                                    if (detailDto.m() != null) {
                                        ShowcaseItemDetailDto.TypeEnum typeEnum2 = detailDto.m();
                                        if (typeEnum2 != null) {
                                            dc.l = typeEnum2.toString();
                                        } else {
                                            dc.l = "";
                                        }
                                    }
                                    if (detailDto.n() != null) {
                                        dc.m = detailDto.n();
                                    }
                                    dc.n = detailDto.e() != null ? detailDto.e().booleanValue() : false;
                                    if (detailDto.l() != null && !TextUtils.isEmpty(detailDto.l().toString())) {
                                        dc.o = detailDto.l().toString();
                                    }
                                    dc.p = detailDto.a();
                                    dc.q = detailDto.b();
                                    // Only children whose Je() is exactly DISCOUNT feed the
                                    // application-wide map V, and only when both p and q are
                                    // non-empty.
                                    if (!TextUtils.isEmpty(dc.Je()) && dc.Je().equals("DISCOUNT")) {
                                        // Remember the first value seen for each discount key
                                        BelritoApplication app = BelritoApplication.instance;
                                        String discountValue = dc.p;
                                        String discountKey = dc.q;
                                        if (!TextUtils.isEmpty(discountValue) && !TextUtils.isEmpty(discountKey)) {
                                            if (app.V == null) {
                                                app.V = new HashMap<>();
                                            }
                                            // For example, children with (p, q) of (10, K) then
                                            // (20, K) leave V mapping K to 10; the map is created
                                            // on first use and nothing here removes entries, so
                                            // values persist across runs.
                                            if (!app.V.containsKey(discountKey)) {
                                                app.V.put(discountKey, discountValue);
                                            }
                                        }
                                    }
                                    dc.r = detailDto.i() != null ? detailDto.i().booleanValue() : false;
                                    // A null or empty t() gives s the value "1".
                                    dc.s = TextUtils.isEmpty(detailDto.t()) ? "1" : detailDto.t();
                                    if (detailDto.o() != null) {
                                        dc.t = detailDto.o();
                                    }
                                    if (detailDto.r() != null) {
                                        dc.u = detailDto.r();
                                    }
                                    if (detailDto.s() != null) {
                                        dc.v = detailDto.s();
                                    }
                                    if (detailDto.u() != null) {
                                        dc.w = detailDto.u();
                                    }
                                    if (detailDto.p() != null) {
                                        dc.x = detailDto.p();
                                    }
                                    if (detailDto.q() != null) {
                                        dc.y = detailDto.q();
                                    }
                                    tempChild.add(dc);
                                }
                                productDetails.l = tempChild;
                            }
                            // When E() is set, is not TITLE, and v() is non-empty, the children
                            // built above are replaced by p() placeholders of type PRODUCT with no
                            // k, each with an id of m() followed by the current time in
                            // milliseconds; for example, m() of x at time 5000 gives x5000. p()
                            // must be set on this path, since intValue is called on it.
                            if (!(showcaseItemDto.E() == null || showcaseItemDto.E().getValue().equals("TITLE") || TextUtils.isEmpty(showcaseItemDto.v()))) {
                                RealmList dcs = new RealmList();
                                for (int i = 0; i < showcaseItemDto.p().intValue(); i++) {
                                    ShowcaseChild demoChild = new ShowcaseChild();
                                    demoChild.a = showcaseItemDto.m() + System.currentTimeMillis();
                                    demoChild.k = null;
                                    demoChild.l = "PRODUCT";
                                    dcs.add(demoChild);
                                }
                                productDetails.l = dcs;
                            }
                            if (showcaseItemDto.w() != null) {
                                productDetails.r = showcaseItemDto.w();
                            }
                            if (showcaseItemDto.j() != null) {
                                productDetails.s = showcaseItemDto.j();
                            }
                            if (showcaseItemDto.f() != null) {
                                productDetails.u = showcaseItemDto.f();
                            }
                            if (showcaseItemDto.x() != null) {
                                productDetails.v = showcaseItemDto.x();
                            }
                            // w, y, z and A store the value's text or the empty string when it is
                            // null; B and C store getValue() or null, and H falls back to
                            // Boolean.FALSE.
                            if (showcaseItemDto.t() != null) {
                                productDetails.w = showcaseItemDto.t().toString();
                            } else {
                                productDetails.w = "";
                            }
                            // x is mapped only when s() is present and its e() text is non-empty.
                            if (!(showcaseItemDto.s() == null || TextUtils.isEmpty(showcaseItemDto.s().e()))) {
                                productDetails.x = ProductMapper.d(showcaseItemDto.s());
                            }
                            // t, F and J fall back to false when their values are null.
                            productDetails.t = showcaseItemDto.i() != null ? showcaseItemDto.i().booleanValue() : false;
                            if (showcaseItemDto.G() != null) {
                                productDetails.y = showcaseItemDto.G().toString();
                            } else {
                                productDetails.y = "";
                            }
                            if (showcaseItemDto.r() != null) {
                                productDetails.z = showcaseItemDto.r().toString();
                            } else {
                                productDetails.z = "";
                            }
                            if (showcaseItemDto.C() != null) {
                                productDetails.A = showcaseItemDto.C().toString();
                            } else {
                                productDetails.A = "";
                            }
                            productDetails.B = showcaseItemDto.A() != null ? showcaseItemDto.A().getValue() : null;
                            productDetails.C = showcaseItemDto.D() != null ? showcaseItemDto.D().getValue() : null;
                            if (!TextUtils.isEmpty(showcaseItemDto.c())) {
                                productDetails.D = showcaseItemDto.c();
                            }
                            productDetails.F = showcaseItemDto.z() != null ? showcaseItemDto.z().booleanValue() : false;
                            if (!TextUtils.isEmpty(showcaseItemDto.v())) {
                                productDetails.E = ShopUtils.decodeBase64(showcaseItemDto.v());
                            }
                            if (!TextUtils.isEmpty(showcaseItemDto.d())) {
                                productDetails.G = showcaseItemDto.d();
                            }
                            if (showcaseItemDto.e() != null) {
                                productDetails.H = showcaseItemDto.e();
                            } else {
                                productDetails.H = Boolean.FALSE;
                            }
                            if (showcaseItemDto.p() != null) {
                                productDetails.I = showcaseItemDto.p();
                            }
                            productDetails.J = showcaseItemDto.k() != null ? showcaseItemDto.k().booleanValue() : false;
                            // L and K come from the first detail DTO and are set only when the
                            // list has an element and that value is present; K stores the text of
                            // j().
                            if (!(showcaseItemDto.n() == null || showcaseItemDto.n().size() <= 0 || showcaseItemDto.n().get(0).k() == null)) {
                                productDetails.L = showcaseItemDto.n().get(0).k();
                            }
                            if (!(showcaseItemDto.n() == null || showcaseItemDto.n().size() <= 0 || showcaseItemDto.n().get(0).j() == null)) {
                                productDetails.K = showcaseItemDto.n().get(0).j().toString();
                            }
                            if (showcaseItemDto.h() != null) {
                                productDetails.P = showcaseItemDto.h().toString();
                            }
                            if (showcaseItemDto.q() != null) {
                                productDetails.O = showcaseItemDto.q().toString();
                            }
                            if (showcaseItemDto.b() != null) {
                                productDetails.N = showcaseItemDto.b();
                            }
                            if (showcaseItemDto.l() != null) {
                                productDetails.M = showcaseItemDto.l();
                            }
                            // Link values are copied as given, null included.
                            productDetails.R = showcaseItemDto.getLinkType();
                            productDetails.S = showcaseItemDto.getLinkValue();
                            productDetails.T = showcaseItemDto.getLinkTitle();
                            t.add(productDetails);
                        }
                        model.j = t;
                    }
                    // n and m both come from e(), each guarded on its own, and are stored as text.
                    if (!(dto.e() == null || dto.e().a() == null)) {
                        model.n = dto.e().a().toString();
                    }
                    if (!(dto.e() == null || dto.e().b() == null)) {
                        model.m = dto.e().b().toString();
                    }
                    // The toModel result, not the Showcase itself, is what is collected and later
                    // copied into Realm.
                    tempSortList.add(model.toModel());
                }
                // Register countdown timers of category items in countdown showcases
                for (ShowcaseDTO dto2 : test) {
                    // A null d() is iterated as an empty list.
                    for (ShowcaseItemDto showcaseItemDto2 : dto2.d() != null ? dto2.d() : new ArrayList<ShowcaseItemDto>()) {
                        if (showcaseItemDto2.E() != null && showcaseItemDto2.E().toString().equals("SHOWCASE_COUNTDOWNTIMER") && showcaseItemDto2.n() != null) {
                            for (ShowcaseItemDetailDto dto3 : showcaseItemDto2.n()) {
                                // A timer is added for each CATEGORY detail of a
                                // SHOWCASE_COUNTDOWNTIMER item whose y() is true, but its date
                                // text and k value come from the item's first detail and its flag
                                // from the item's l(); only the decoded h() differs per detail.
                                // For example, an item with two such details adds two timers
                                // sharing the first detail's j() and k().
                                if (dto3.m() != null && dto3.m().toString().equals("CATEGORY") && showcaseItemDto2.y()) {
                                    if (showcaseItemDto2.n() != null) {
                                        BelritoApplication app = BelritoApplication.instance;
                                        // get(0) always has an element here, since the loop body
                                        // only runs for a non-empty n(); a missing j() or k()
                                        // falls back to the fixed strings given, and a null l() to
                                        // false.
                                        e9.u_2 countdown = new e9.u_2(showcaseItemDto2.n().get(0).j() != null ? showcaseItemDto2.n().get(0).j().toString() : "2020-01-15T18:23:00.707+03:00", showcaseItemDto2.n().get(0).k() != null ? showcaseItemDto2.n().get(0).k() : "#404040", ShopUtils.decodeBase64(dto3.h()), showcaseItemDto2.l() != null ? showcaseItemDto2.l().booleanValue() : false);
                                        // countdownTimers is created on first use and only
                                        // appended to here, so each run of this task adds to the
                                        // timers already held.
                                        if (app.countdownTimers == null) {
                                            app.countdownTimers = new ArrayList<>();
                                        }
                                        app.countdownTimers.add(countdown);
                                    }
                                }
                            }
                        }
                    }
                }
                // io.realm.Realm.getDefaultInstance() is called before each LocalDataStore.translateShowcaseList call, on this path
                // and the empty one above.
                io.realm.Realm.getDefaultInstance().close();
                // The showcases are stored before they are translated, so that the translation
                // (WeglotApi.applyShowcaseNames) writes the titles of their items into stored
                // objects.
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                // A transaction still open on this thread's instance is committed first, because
                // Realm does not allow beginTransaction to be nested.
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                realm.beginTransaction();
                for (int i = 0; i < tempSortList.size(); i++) {
                    // Each model is replaced in place by the managed copy that copyToRealmOrUpdate
                    // returns, so translation receives managed objects, and an object with an
                    // existing primary key updates that row instead of adding one.
                    tempSortList.set(i, realm.copyToRealmOrUpdate((io.realm.RealmModel) tempSortList.get(i)));
                }
                realm.commitTransaction();
                // This path answers through RemoveIdCallback and the empty path through
                // RemoveIdRefreshCallback; both use the key showcase.
                analytics.LocalDataStore.translateShowcaseList(tempSortList, new RemoveIdCallback(startupManager, "showcase"));
                return;
            default:
                // The list is saved through ProductUtils before the callback gets success with the
                // same list; if saving throws, the callback is not called.
                List items = (List) this.target;
                ResultCallback resultCallback = (ResultCallback) this.payload;
                ProductUtils.saveList(items);
                resultCallback.onResult(true, items);
                return;
        }
    }
}
