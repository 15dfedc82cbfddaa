/*
 * Backs the ShowcaseChild model with a database row. Each overridden getter and setter reads or
 * writes one column of the row held in proxyState, using a column key from
 * ShowcaseItemDetailColumnInfo. A proxy is only built after a thread-local object context has been
 * set; realm$injectObjectContext copies realm, row and column keys out of that context, and the
 * context is cleared right after construction. Static copyOrUpdate chooses between returning an
 * object that is already managed, rewriting the row with the same id through update, or inserting
 * a new row through copy. All three share one identity cache. createDetachedCopy goes the other
 * way and builds unmanaged copies down to a depth limit.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import model.ShowcaseChild;
import model.Upload;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The class extends the model type, so callers can hold it as a ShowcaseChild while every property
 * access goes to the row instead.
 */
public class ShowcaseItemDetailRealmProxy extends ShowcaseChild implements RealmObjectProxy {

    /**
     * Set only by realm$injectObjectContext; every accessor dereferences it, so a proxy built
     * without a prepared object context fails on first use.
     */
    public ProxyState<ShowcaseChild> proxyState;
    /**
     * Column keys that every accessor passes to the row or table. They are filled from the
     * thread-local context together with proxyState, so they must describe the table that
     * proxyState.row belongs to.
     */
    public ShowcaseItemDetailColumnInfo columnInfo;

    /**
     * The constructor expects proxyState to exist already; realm$injectObjectContext must run
     * before it, or this line throws NullPointerException.
     */
    public ShowcaseItemDetailRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Every scalar setter below takes one of three paths. On a finished proxy it checks the realm
     * and writes the value, or null, to the row. While under construction with acceptDefaultValue
     * set, it writes through the table with a trailing true flag that marks a default value. Under
     * construction without that flag, it drops the value.
     */
    @Override
    public void setShopifyReferenceUniqueId(String value) {
        // underConstruction stays true until the constructor body reaches setConstructionFinished.
        // Setter calls made earlier, for example from the ShowcaseChild constructor, land in the
        // other two branches.
        if (!proxyState.underConstruction) {
            // The realm is checked before the row is touched, so a proxy whose Realm can no longer
            // be used fails here rather than deeper in the row code.
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.shopifyReferenceUniqueIdIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.shopifyReferenceUniqueIdIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.shopifyReferenceUniqueIdIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.shopifyReferenceUniqueIdIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            // With construction still running and no acceptDefaultValue, the assignment is
            // ignored, so the row keeps whatever it was created with.
            return;
        }
    }

    /**
     * A null link returns null instead of a proxy. Otherwise the stored object key is resolved
     * through realm.get into an Upload, with an empty list of excluded fields.
     */
    @Override
    public Upload getImage() {
        proxyState.realm.checkIfValid();
        // The link is tested for null first, so getLink is only read when a target exists.
        if (proxyState.row.isNullLink(columnInfo.imageIndex)) {
            return null;
        }
        return proxyState.realm.get(Upload.class, proxyState.row.getLink(columnInfo.imageIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same three-way split as the scalar setters. In the finished branch a null argument unlinks,
     * and a non-null Upload must be a managed proxy: checkValidObject runs first, and then its
     * row's object key is read through the RealmObjectProxy cast.
     */
    @Override
    public void setImage(Upload upload) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (upload == null) {
                proxyState.row.nullifyLink(columnInfo.imageIndex);
            } else {
                proxyState.checkValidObject(upload);
                proxyState.row.setLink(columnInfo.imageIndex, ((RealmObjectProxy) upload).realmGet$proxyState().row.getObjectKey());
            }
        } else if (proxyState.acceptDefaultValue) {
            // During construction, an image named in excludeFields is left as it is and the
            // argument is ignored.
            if (!proxyState.excludeFields.contains("image")) {
                // An Upload with no row is first copied into the Realm, so the link has an object
                // key to point at. The cast assumes this proxy's realm is a Realm.
                if (upload != null && !(upload instanceof RealmObjectProxy)) {
                    upload = ((Realm) proxyState.realm).copyToRealm(upload);
                }

                Row row = proxyState.row;
                if (upload == null) {
                    row.nullifyLink(columnInfo.imageIndex);
                } else {
                    proxyState.checkValidObject(upload);
                    // The link is written through the table with the default flag true, the same
                    // way the construction-time scalar writes are.
                    row.getTable().setLink(columnInfo.imageIndex, row.getObjectKey(), ((RealmObjectProxy) upload).realmGet$proxyState().row.getObjectKey(), true);
                }
            }
        }
    }

    /**
     * Same pattern as the first string setter, on the discountCode column. Passing null stores a
     * null cell rather than skipping the write.
     */
    @Override
    public void setDiscountCode(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.discountCodeIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.discountCodeIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.discountCodeIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.discountCodeIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * getBoolean gives a primitive, so isNull is tested first. A null cell then comes back as null
     * instead of being mistaken for false.
     */
    @Override
    public Boolean getVideoRestartBtn() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.videoRestartBtnIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.videoRestartBtnIndex);
    }

    /**
     * The string getters return whatever getString yields for the cell, with no separate null test
     * like the one the Boolean getters make.
     */
    @Override
    public String getVideoDisplayType() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.videoDisplayTypeIndex);
    }

    /**
     * The Boolean is unboxed for setBoolean only after the null case has returned, so a null
     * argument never triggers an unboxing exception.
     */
    @Override
    public void setVideoAutoPlay(Boolean value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.videoAutoPlayIndex);
                return;
            } else {
                proxyState.row.setBoolean(columnInfo.videoAutoPlayIndex, (Boolean) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoAutoPlayIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setBoolean(columnInfo.videoAutoPlayIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Writes its own column. Neither this setter nor setDiscountCode reads or changes the other's
     * column.
     */
    @Override
    public void setCustomerDiscountCode(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.customerDiscountCodeIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.customerDiscountCodeIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.customerDiscountCodeIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.customerDiscountCodeIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Like every getter here, it reads the row on each call after the validity check, so it
     * reflects the row's current contents.
     */
    @Override
    public String getShopifyReferenceId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.shopifyReferenceIdIndex);
    }

    /**
     * String setter following the shared pattern. It stores the display type as free text and
     * checks no allowed values.
     */
    @Override
    public void setVideoDisplayType(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.videoDisplayTypeIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.videoDisplayTypeIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoDisplayTypeIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.videoDisplayTypeIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * The column is declared BOOLEAN in expectedObjectSchemaInfo, matching the Boolean parameter
     * and the setBoolean calls below.
     */
    @Override
    public void setStoryUrl(Boolean value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.storyUrlIndex);
                return;
            } else {
                proxyState.row.setBoolean(columnInfo.storyUrlIndex, (Boolean) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.storyUrlIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setBoolean(columnInfo.storyUrlIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * The ratio is kept as text; nothing in this proxy parses or validates its format before
     * storing it.
     */
    @Override
    public void setVideoRatio(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.videoRatioIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.videoRatioIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoRatioIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.videoRatioIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Reads the discountCode column after the validity check. A null cell reaches the caller as
     * whatever getString returns.
     */
    @Override
    public String getDiscountCode() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.discountCodeIndex);
    }

    /**
     * Null-checked like the other Boolean getters, so callers can tell an unset cell from an
     * explicit false.
     */
    @Override
    public Boolean getOpenExternalBrowser() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.openExternalBrowserIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.openExternalBrowserIndex);
    }

    /**
     * Shared string-setter pattern, on the referenceId column. This column is not the primary key,
     * so unlike setId it can be changed after creation.
     */
    @Override
    public void setReferenceId(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.referenceIdIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.referenceIdIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.referenceIdIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.referenceIdIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Boolean setter with the shared three branches. A null argument is stored as a null cell,
     * which getOpenExternalBrowser then reports as null.
     */
    @Override
    public void setOpenExternalBrowser(Boolean value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.openExternalBrowserIndex);
                return;
            } else {
                proxyState.row.setBoolean(columnInfo.openExternalBrowserIndex, (Boolean) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.openExternalBrowserIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setBoolean(columnInfo.openExternalBrowserIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Same Boolean pattern, on the videoLoop column. The construction-time branch writes through
     * the table with the default flag instead of through the row.
     */
    @Override
    public void setVideoLoop(Boolean value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.videoLoopIndex);
                return;
            } else {
                proxyState.row.setBoolean(columnInfo.videoLoopIndex, (Boolean) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoLoopIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setBoolean(columnInfo.videoLoopIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Returns null for a null cell, otherwise the stored flag boxed as a Boolean.
     */
    @Override
    public Boolean getVideoLoop() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.videoLoopIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.videoLoopIndex);
    }

    /**
     * Reads the primary-key column. copyOrUpdate takes this same value from a source object to
     * find an existing row.
     */
    @Override
    public String getId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.idIndex);
    }

    /**
     * During construction the call returns without writing, because copy sets the key through the
     * builder when the row is created. After construction every call throws, even when the value
     * equals the stored one, because the two are never compared.
     */
    @Override
    public void setId(String value) {
        if (proxyState.underConstruction) {
            // default value of the primary key field if this object is being created.
            return;
        }
        // Primary key fields cannot be changed after they are created.
        proxyState.realm.checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads the title column on every call; nothing is cached in the proxy.
     */
    @Override
    public String getTitle() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.titleIndex);
    }

    /**
     * Boolean setter with the shared three branches, on the videoControlBar column.
     */
    @Override
    public void setVideoControlBar(Boolean value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.videoControlBarIndex);
                return;
            } else {
                proxyState.row.setBoolean(columnInfo.videoControlBarIndex, (Boolean) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoControlBarIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setBoolean(columnInfo.videoControlBarIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * String setter on the title column. In the finished branch, null clears the cell and any
     * other value replaces it.
     */
    @Override
    public void setTitle(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.titleIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.titleIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Reads the referenceId column after the validity check.
     */
    @Override
    public String getReferenceId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.referenceIdIndex);
    }

    /**
     * Returns the string cell written by the setter near the top of the class, read fresh from the
     * row.
     */
    @Override
    public String getShopifyReferenceUniqueId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.shopifyReferenceUniqueIdIndex);
    }

    /**
     * Null-aware like the other Boolean getters, so a null cell stays distinct from false.
     */
    @Override
    public Boolean getVideoControlBar() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.videoControlBarIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.videoControlBarIndex);
    }

    /**
     * Reads the type column. The value is returned as stored, with no mapping to fixed values.
     */
    @Override
    public String getType() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeIndex);
    }

    /**
     * Shared string pattern on the type column. Under construction, the value is kept only when
     * acceptDefaultValue is set.
     */
    @Override
    public void setType(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.typeIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.typeIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.typeIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Returns the url column as stored; no format check is made on read.
     */
    @Override
    public String getUrl() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.urlIndex);
    }

    /**
     * String setter on the url column. No check is made on the text before writing, and null
     * clears the cell.
     */
    @Override
    public void setUrl(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.urlIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.urlIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.urlIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.urlIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Reads customerDiscountCode, a column separate from discountCode.
     */
    @Override
    public String getCustomerDiscountCode() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.customerDiscountCodeIndex);
    }

    /**
     * Shared string pattern, on the column read by the getter just above setVideoDisplayType.
     */
    @Override
    public void setShopifyReferenceId(String value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.shopifyReferenceIdIndex);
                return;
            } else {
                proxyState.row.setString(columnInfo.shopifyReferenceIdIndex, (String) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.shopifyReferenceIdIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.shopifyReferenceIdIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Returns the ratio text as stored by setVideoRatio or by copy.
     */
    @Override
    public String getVideoRatio() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.videoRatioIndex);
    }

    /**
     * Boolean getter with a null test first, matching the BOOLEAN column declared for this
     * property.
     */
    @Override
    public Boolean getStoryUrl() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.storyUrlIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.storyUrlIndex);
    }

    /**
     * Returns null, TRUE or FALSE depending on the cell, never a default of false for a null cell.
     */
    @Override
    public Boolean getVideoAutoPlay() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.videoAutoPlayIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.videoAutoPlayIndex);
    }

    /**
     * Reads the mute-button flag with the same null test the other Boolean getters use.
     */
    @Override
    public Boolean getVideoMuteBtn() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.videoMuteBtnIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.videoMuteBtnIndex);
    }

    /**
     * Boolean setter on the mute-button column. The finished branch checks the realm before
     * writing.
     */
    @Override
    public void setVideoMuteBtn(Boolean value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.videoMuteBtnIndex);
                return;
            } else {
                proxyState.row.setBoolean(columnInfo.videoMuteBtnIndex, (Boolean) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoMuteBtnIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setBoolean(columnInfo.videoMuteBtnIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Last Boolean setter. Like the rest, it silently ignores values passed during construction
     * unless acceptDefaultValue is set.
     */
    @Override
    public void setVideoRestartBtn(Boolean value) {
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.videoRestartBtnIndex);
                return;
            } else {
                proxyState.row.setBoolean(columnInfo.videoRestartBtnIndex, (Boolean) value);
                return;
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoRestartBtnIndex, row.getObjectKey(), true);
                return;
            } else {
                row.getTable().setBoolean(columnInfo.videoRestartBtnIndex, row.getObjectKey(), value, true);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * The schema class is named ShowcaseItemDetail, while the Java model is ShowcaseChild.
     * ShowcaseItemDetailColumnInfo looks up this same name, so the two strings must stay equal. 19
     * persisted and 0 computed properties are declared, and 19 matches the add calls below: 18
     * plain properties and one link.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ShowcaseItemDetail", false, 19, 0);
        // id is the only property whose first flag is true, which marks it as the primary key.
        // That is why setId refuses changes and copyOrUpdate searches by id.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        // The only link property. It names Upload as its target, so the Upload class must be in
        // the same schema.
        builder.addPersistedLinkProperty("", "image", RealmFieldType.OBJECT, "Upload");
        builder.addPersistedProperty("", "referenceId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "shopifyReferenceId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "shopifyReferenceUniqueId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "openExternalBrowser", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "customerDiscountCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "discountCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "storyUrl", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "videoRatio", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "videoAutoPlay", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "videoLoop", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "videoMuteBtn", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "videoRestartBtn", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "videoControlBar", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "videoDisplayType", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Built once when the class is initialised, and then shared by every caller that asks for this
     * table's expected layout.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Returns a managed ShowcaseChild for the source object. With update false, a new row is
     * always inserted unless the object is already managed in this Realm or already in the cache.
     * With update true, the row with the same id is rewritten when one exists, and a new row is
     * inserted when none does.
     */
    public static ShowcaseChild copyOrUpdate(Realm realm, ShowcaseItemDetailColumnInfo columnInfo, ShowcaseChild object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object from another thread is rejected. One whose Realm has the same path
        // is returned unchanged, since it already has a row there. Frozen objects skip both checks
        // and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this operation. An object
        // reached a second time, for example through another object's link, therefore yields the
        // first proxy instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ShowcaseChild) cachedRealmObject;
        }

        ShowcaseChild realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ShowcaseChild.class);
            long pkColumnIndex = columnInfo.idIndex;
            String primaryKeyValue = object.getId();
            long rowIndex = Table.NO_MATCH;
            // A null id is matched with findFirstNull, so the first row whose id is null is the
            // one updated.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            // No row with this id means nothing to update, so the call falls through to copy and
            // inserts one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy constructor reads its realm, row and column info from this
                    // thread-local context through realm$injectObjectContext, so the context must
                    // be set right before construction and cleared in finally even if construction
                    // throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ShowcaseItemDetailRealmProxy();
                    // The proxy is cached before update runs, so a link chain leading back to this
                    // source object resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update is only reached when a row was found, and copy receives the original flag so
        // nested objects can still be updated.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row. All scalars are gathered in an OsObjectBuilder and written in one
     * createNewObject; then the proxy is built and cached; the image link is set last. Example: if
     * the Upload graph leads back to this source object, the recursive call finds the proxy in the
     * cache instead of inserting the object twice.
     */
    public static ShowcaseChild copy(Realm realm, ShowcaseItemDetailColumnInfo columnInfo, ShowcaseChild newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ShowcaseChild) cachedRealmObject;
        }

        // The import flags go to the builder, which applies them while writing the values.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(ShowcaseChild.class), flags);
        builder.addString(columnInfo.idIndex, newObject.getId());
        builder.addString(columnInfo.referenceIdIndex, newObject.getReferenceId());
        builder.addString(columnInfo.shopifyReferenceIdIndex, newObject.getShopifyReferenceId());
        builder.addString(columnInfo.shopifyReferenceUniqueIdIndex, newObject.getShopifyReferenceUniqueId());
        builder.addString(columnInfo.typeIndex, newObject.getType());
        builder.addString(columnInfo.urlIndex, newObject.getUrl());
        builder.addBoolean(columnInfo.openExternalBrowserIndex, newObject.getOpenExternalBrowser());
        builder.addString(columnInfo.titleIndex, newObject.getTitle());
        builder.addString(columnInfo.customerDiscountCodeIndex, newObject.getCustomerDiscountCode());
        builder.addString(columnInfo.discountCodeIndex, newObject.getDiscountCode());
        builder.addBoolean(columnInfo.storyUrlIndex, newObject.getStoryUrl());
        builder.addString(columnInfo.videoRatioIndex, newObject.getVideoRatio());
        builder.addBoolean(columnInfo.videoAutoPlayIndex, newObject.getVideoAutoPlay());
        builder.addBoolean(columnInfo.videoLoopIndex, newObject.getVideoLoop());
        builder.addBoolean(columnInfo.videoMuteBtnIndex, newObject.getVideoMuteBtn());
        builder.addBoolean(columnInfo.videoRestartBtnIndex, newObject.getVideoRestartBtn());
        builder.addBoolean(columnInfo.videoControlBarIndex, newObject.getVideoControlBar());
        builder.addString(columnInfo.videoDisplayTypeIndex, newObject.getVideoDisplayType());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy reads its state from this thread-local context, so it is set immediately
        // before the constructor and cleared right after.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmSchema schema = realm.getSchema();
        // The proxy gets its column keys from the Realm schema for ShowcaseChild, not from the
        // columnInfo parameter.
        ColumnInfo columnInfo1 = schema.getColumnInfo(ShowcaseChild.class);
        objectContext.set(realm, row, columnInfo1, false, Collections.<String> emptyList());
        ShowcaseItemDetailRealmProxy realmObjectCopy = new ShowcaseItemDetailRealmProxy();
        objectContext.clear();

        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Upload imageObj = newObject.getImage();
        // setImage now runs on a finished proxy, so it takes the managed branch: null unlinks, and
        // a proxy is linked by its object key.
        if (imageObj == null) {
            realmObjectCopy.setImage(null);
        } else {
            // An Upload already copied in this operation is linked directly, without copying it
            // again.
            Upload cacheimage = (Upload) cache.get(imageObj);
            if (cacheimage != null) {
                realmObjectCopy.setImage(cacheimage);
            } else {
                RealmSchema schema1 = realm.getSchema();
                // Otherwise the Upload is copied or updated with the caller's update flag and the
                // same cache, and the managed result is linked.
                realmObjectCopy.setImage(UploadRealmProxy.copyOrUpdate(realm, (UploadRealmProxy.UploadColumnInfo) schema1.getColumnInfo(Upload.class), imageObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Rewrites every column of an existing row from newObject, including id with the value it was
     * found by, then commits through updateExistingTopLevelObject. It returns the proxy
     * copyOrUpdate already built over that row.
     */
    public static ShowcaseChild update(Realm realm, ShowcaseItemDetailColumnInfo columnInfo, ShowcaseChild realmObject, ShowcaseChild newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(ShowcaseChild.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.getId());
        Upload imageObj = newObject.getImage();
        // A source without an image clears the link, so an update can remove an image the row had
        // before.
        if (imageObj == null) {
            builder.addNull(columnInfo.imageIndex);
        } else {
            Upload cacheimage = (Upload) cache.get(imageObj);
            if (cacheimage != null) {
                builder.addObject(columnInfo.imageIndex, cacheimage);
            } else {
                long imageIndex = columnInfo.imageIndex;
                RealmSchema schema1 = realm.getSchema();
                // The nested Upload is always passed update true. update only runs when the caller
                // asked to update, so the flag stays consistent down the graph.
                builder.addObject(imageIndex, UploadRealmProxy.copyOrUpdate(realm, (UploadRealmProxy.UploadColumnInfo) schema1.getColumnInfo(Upload.class), imageObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.referenceIdIndex, newObject.getReferenceId());
        builder.addString(columnInfo.shopifyReferenceIdIndex, newObject.getShopifyReferenceId());
        builder.addString(columnInfo.shopifyReferenceUniqueIdIndex, newObject.getShopifyReferenceUniqueId());
        builder.addString(columnInfo.typeIndex, newObject.getType());
        builder.addString(columnInfo.urlIndex, newObject.getUrl());
        builder.addBoolean(columnInfo.openExternalBrowserIndex, newObject.getOpenExternalBrowser());
        builder.addString(columnInfo.titleIndex, newObject.getTitle());
        builder.addString(columnInfo.customerDiscountCodeIndex, newObject.getCustomerDiscountCode());
        builder.addString(columnInfo.discountCodeIndex, newObject.getDiscountCode());
        builder.addBoolean(columnInfo.storyUrlIndex, newObject.getStoryUrl());
        builder.addString(columnInfo.videoRatioIndex, newObject.getVideoRatio());
        builder.addBoolean(columnInfo.videoAutoPlayIndex, newObject.getVideoAutoPlay());
        builder.addBoolean(columnInfo.videoLoopIndex, newObject.getVideoLoop());
        builder.addBoolean(columnInfo.videoMuteBtnIndex, newObject.getVideoMuteBtn());
        builder.addBoolean(columnInfo.videoRestartBtnIndex, newObject.getVideoRestartBtn());
        builder.addBoolean(columnInfo.videoControlBarIndex, newObject.getVideoControlBar());
        builder.addString(columnInfo.videoDisplayTypeIndex, newObject.getVideoDisplayType());

        // Nothing reaches the row until this call, so values gathered above are written together.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Builds an unmanaged ShowcaseChild from a managed one. It returns null past maxDepth or for a
     * null input, and depth grows by one per link followed. Example with currentDepth 0 and
     * maxDepth 0: the object is copied, but its image is asked for at depth 1, and 1 > 0, so the
     * copy's image is null.
     */
    public static ShowcaseChild createDetachedCopy(ShowcaseChild realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // For each source, the cache keeps the copy and the smallest depth at which it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ShowcaseChild unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ShowcaseChild();
            // The copy is cached before its fields are filled, so a link chain that returns to
            // this object reuses the same copy instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object filled at depth 2 and reached again at depth 2 or 3 is
                // returned as is. Reached at depth 1, it falls through and is refilled, because
                // from there its links may go one level deeper before reaching maxDepth.
                return (ShowcaseChild)cachedObject.object;
            }
            unmanagedObject = (ShowcaseChild)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ShowcaseChild unmanagedCopy = unmanagedObject;
        ShowcaseChild realmSource = realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().realm;
        unmanagedCopy.setId(realmSource.getId());
        // The image is copied one level deeper, so it comes back null whenever currentDepth + 1
        // exceeds maxDepth, even if the source has an image.
        unmanagedCopy.setImage(UploadRealmProxy.createDetachedCopy(realmSource.getImage(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.setReferenceId(realmSource.getReferenceId());
        unmanagedCopy.setShopifyReferenceId(realmSource.getShopifyReferenceId());
        unmanagedCopy.setShopifyReferenceUniqueId(realmSource.getShopifyReferenceUniqueId());
        unmanagedCopy.setType(realmSource.getType());
        unmanagedCopy.setUrl(realmSource.getUrl());
        unmanagedCopy.setOpenExternalBrowser(realmSource.getOpenExternalBrowser());
        unmanagedCopy.setTitle(realmSource.getTitle());
        unmanagedCopy.setCustomerDiscountCode(realmSource.getCustomerDiscountCode());
        unmanagedCopy.setDiscountCode(realmSource.getDiscountCode());
        unmanagedCopy.setStoryUrl(realmSource.getStoryUrl());
        unmanagedCopy.setVideoRatio(realmSource.getVideoRatio());
        unmanagedCopy.setVideoAutoPlay(realmSource.getVideoAutoPlay());
        unmanagedCopy.setVideoLoop(realmSource.getVideoLoop());
        unmanagedCopy.setVideoMuteBtn(realmSource.getVideoMuteBtn());
        unmanagedCopy.setVideoRestartBtn(realmSource.getVideoRestartBtn());
        unmanagedCopy.setVideoControlBar(realmSource.getVideoControlBar());
        unmanagedCopy.setVideoDisplayType(realmSource.getVideoDisplayType());
        return unmanagedObject;
    }

    /**
     * An invalid object yields the fixed text "Invalid object" without reading any column.
     * Otherwise the fields appear in schema order, each in braces. The image shows only the word
     * Upload or null, never its contents, and each getter whose value is non-null runs twice: once
     * for the test and once for the text.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ShowcaseItemDetail = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(getImage() != null ? "Upload" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referenceId:");
        stringBuilder.append(getReferenceId() != null ? getReferenceId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopifyReferenceId:");
        stringBuilder.append(getShopifyReferenceId() != null ? getShopifyReferenceId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopifyReferenceUniqueId:");
        stringBuilder.append(getShopifyReferenceUniqueId() != null ? getShopifyReferenceUniqueId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(getUrl() != null ? getUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openExternalBrowser:");
        stringBuilder.append(getOpenExternalBrowser() != null ? getOpenExternalBrowser() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerDiscountCode:");
        stringBuilder.append(getCustomerDiscountCode() != null ? getCustomerDiscountCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountCode:");
        stringBuilder.append(getDiscountCode() != null ? getDiscountCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyUrl:");
        stringBuilder.append(getStoryUrl() != null ? getStoryUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoRatio:");
        stringBuilder.append(getVideoRatio() != null ? getVideoRatio() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoAutoPlay:");
        stringBuilder.append(getVideoAutoPlay() != null ? getVideoAutoPlay() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoLoop:");
        stringBuilder.append(getVideoLoop() != null ? getVideoLoop() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoMuteBtn:");
        stringBuilder.append(getVideoMuteBtn() != null ? getVideoMuteBtn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoRestartBtn:");
        stringBuilder.append(getVideoRestartBtn() != null ? getVideoRestartBtn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoControlBar:");
        stringBuilder.append(getVideoControlBar() != null ? getVideoControlBar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoDisplayType:");
        stringBuilder.append(getVideoDisplayType() != null ? getVideoDisplayType() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Other code reads this proxy's realm and row through this accessor, just as setImage and
     * copyOrUpdate do with other proxies.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Runs once per proxy; if state already exists, it returns at once. Everything else is read
     * from the thread-local context, so the caller must set that context on this thread before
     * constructing the proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context's column info must be a ShowcaseItemDetailColumnInfo, or this cast throws
        // ClassCastException.
        this.columnInfo = (ShowcaseItemDetailColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ShowcaseChild>(this);
        proxyState.realm = context.getRealm();
        proxyState.row = context.getRow();
        proxyState.acceptDefaultValue = context.getAcceptDefaultValue();
        proxyState.excludeFields = context.getExcludeFields();
    }

    /**
     * Combines the Realm path, table name and object key with the 17 and 31 multiplier scheme.
     * These are all among the values equals compares, so equal proxies hash alike. The long key is
     * folded into an int by XOR of its high and low halves; for key 5 that term is 5 ^ 0 = 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are of exactly this class, come from Realms at the same
     * path, are both frozen or both live, are at the same version, and point at the same table and
     * object key. An unmanaged ShowcaseChild is never equal to a proxy, because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        ShowcaseItemDetailRealmProxy aShowcaseChild = (ShowcaseItemDetailRealmProxy)o;

        BaseRealm otherRealm = aShowcaseChild.proxyState.realm;
        BaseRealm thisRealm = proxyState.realm;

        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        // A frozen and a live view of one row compare unequal, and so do two views of the row at
        // different versions.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String name1 = proxyState.row.getTable().getName();
        String name2 = aShowcaseChild.proxyState.row.getTable().getName();
        if (name1 != null ? !name1.equals(name2) : name2 != null) return false;

        if (proxyState.row.getObjectKey() != aShowcaseChild.proxyState.row.getObjectKey()) return false;

        return true;
    }

    /**
     * Maps each property to the column key the accessors use. Keys are found by property name in
     * the ShowcaseItemDetail schema, so every name here must also appear in
     * expectedObjectSchemaInfo.
     */
    public static final class ShowcaseItemDetailColumnInfo extends ColumnInfo {
        public long idIndex;
        public long imageIndex;
        public long referenceIdIndex;
        public long shopifyReferenceIdIndex;
        public long shopifyReferenceUniqueIdIndex;
        public long typeIndex;
        public long urlIndex;
        public long openExternalBrowserIndex;
        public long titleIndex;
        public long customerDiscountCodeIndex;
        public long discountCodeIndex;
        public long storyUrlIndex;
        public long videoRatioIndex;
        public long videoAutoPlayIndex;
        public long videoLoopIndex;
        public long videoMuteBtnIndex;
        public long videoRestartBtnIndex;
        public long videoControlBarIndex;
        public long videoDisplayTypeIndex;

        public ShowcaseItemDetailColumnInfo(OsSchemaInfo schemaInfo) {
            // 19 equals the number of addColumnDetails calls below.
            super(19,true);
            // Looked up by the schema class name, not by the Java class name ShowcaseChild.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ShowcaseItemDetail");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.imageIndex = addColumnDetails("image", "image", objectSchemaInfo);
            this.referenceIdIndex = addColumnDetails("referenceId", "referenceId", objectSchemaInfo);
            this.shopifyReferenceIdIndex = addColumnDetails("shopifyReferenceId", "shopifyReferenceId", objectSchemaInfo);
            this.shopifyReferenceUniqueIdIndex = addColumnDetails("shopifyReferenceUniqueId", "shopifyReferenceUniqueId", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", "url", objectSchemaInfo);
            this.openExternalBrowserIndex = addColumnDetails("openExternalBrowser", "openExternalBrowser", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.customerDiscountCodeIndex = addColumnDetails("customerDiscountCode", "customerDiscountCode", objectSchemaInfo);
            this.discountCodeIndex = addColumnDetails("discountCode", "discountCode", objectSchemaInfo);
            this.storyUrlIndex = addColumnDetails("storyUrl", "storyUrl", objectSchemaInfo);
            this.videoRatioIndex = addColumnDetails("videoRatio", "videoRatio", objectSchemaInfo);
            this.videoAutoPlayIndex = addColumnDetails("videoAutoPlay", "videoAutoPlay", objectSchemaInfo);
            this.videoLoopIndex = addColumnDetails("videoLoop", "videoLoop", objectSchemaInfo);
            this.videoMuteBtnIndex = addColumnDetails("videoMuteBtn", "videoMuteBtn", objectSchemaInfo);
            this.videoRestartBtnIndex = addColumnDetails("videoRestartBtn", "videoRestartBtn", objectSchemaInfo);
            this.videoControlBarIndex = addColumnDetails("videoControlBar", "videoControlBar", objectSchemaInfo);
            this.videoDisplayTypeIndex = addColumnDetails("videoDisplayType", "videoDisplayType", objectSchemaInfo);
        }

        /**
         * Copies every key from src to dst, field by field. Both arguments must be this class or
         * the casts throw ClassCastException, and a column added to the class must be added here
         * too, or dst keeps its old key.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final ShowcaseItemDetailColumnInfo srcInfo = (ShowcaseItemDetailColumnInfo) src;
            final ShowcaseItemDetailColumnInfo dstInfo = (ShowcaseItemDetailColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.imageIndex = srcInfo.imageIndex;
            dstInfo.referenceIdIndex = srcInfo.referenceIdIndex;
            dstInfo.shopifyReferenceIdIndex = srcInfo.shopifyReferenceIdIndex;
            dstInfo.shopifyReferenceUniqueIdIndex = srcInfo.shopifyReferenceUniqueIdIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.urlIndex = srcInfo.urlIndex;
            dstInfo.openExternalBrowserIndex = srcInfo.openExternalBrowserIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.customerDiscountCodeIndex = srcInfo.customerDiscountCodeIndex;
            dstInfo.discountCodeIndex = srcInfo.discountCodeIndex;
            dstInfo.storyUrlIndex = srcInfo.storyUrlIndex;
            dstInfo.videoRatioIndex = srcInfo.videoRatioIndex;
            dstInfo.videoAutoPlayIndex = srcInfo.videoAutoPlayIndex;
            dstInfo.videoLoopIndex = srcInfo.videoLoopIndex;
            dstInfo.videoMuteBtnIndex = srcInfo.videoMuteBtnIndex;
            dstInfo.videoRestartBtnIndex = srcInfo.videoRestartBtnIndex;
            dstInfo.videoControlBarIndex = srcInfo.videoControlBarIndex;
            dstInfo.videoDisplayTypeIndex = srcInfo.videoDisplayTypeIndex;
        }
    }
}
