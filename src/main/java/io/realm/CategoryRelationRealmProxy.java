/*
 * Maps the CategoryRelation model onto a Realm table row, with one String primary key, nine other
 * value columns and a link to an Upload row. A static block declares the table's expected schema,
 * and CategoryRelationColumnInfo resolves each property name to its column key. Every proxy reads
 * its Realm, row, column info and flags from the thread's BaseRealm object context, so that
 * context must be filled before the constructor runs and cleared afterwards. Getters and setters
 * then read and write the row directly. copyOrUpdate turns a plain object into a managed row,
 * either inserting it or overwriting a row found by primary key, and recurses into the image link.
 * createDetachedCopy goes the other way, building plain objects down to a depth limit; toString
 * prints a managed proxy.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import model.CategoryRelation;
import model.Upload;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed counterpart of CategoryRelation. Each overridden accessor reads or writes the bound row
 * instead of a Java field, so all state lives in the Realm, not in this object.
 */
public class CategoryRelationRealmProxy extends CategoryRelation implements RealmObjectProxy {
   /**
    * Describes the table this proxy expects: eleven persisted properties built once in the static
    * block below.
    */
   public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
   /**
    * Column keys for the current schema. Taken from the object context on injection and used by
    * every accessor to address its column.
    */
   public CategoryRelationRealmProxy.CategoryRelationColumnInfo columnInfo;
   /**
    * Holds the Realm, row, construction flags and excluded field names. Stays null until
    * realm$injectObjectContext fills it.
    */
   public ProxyState<CategoryRelation> proxyState;

   static {
      // The capacity of 11 matches the eleven properties added below. Adding a field means raising
      // it and also updating CategoryRelationColumnInfo, copyOrUpdate, createDetachedCopy and
      // toString.
      OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CategoryRelation", false, 11, 0);
      // id is declared as the primary key but is not required, so a null id is a legal key;
      // copyOrUpdate searches for it with findFirstNull.
      builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
      builder.addPersistedProperty("", "parentId", RealmFieldType.STRING, false, false, false);
      builder.addPersistedProperty("", "referenceId", RealmFieldType.STRING, false, false, false);
      // The image link targets the Upload table, so that schema must be present in the same Realm.
      builder.addPersistedLinkProperty("", "image", RealmFieldType.OBJECT, "Upload");
      // hasChildren and sequence are the two required columns, which matches their primitive
      // getters. updatedFromShopify stays optional, so it can hold null through its Boolean
      // accessors.
      builder.addPersistedProperty("", "hasChildren", RealmFieldType.BOOLEAN, false, false, true);
      builder.addPersistedProperty("", "menuId", RealmFieldType.STRING, false, false, false);
      builder.addPersistedProperty("", "sequence", RealmFieldType.INTEGER, false, false, true);
      builder.addPersistedProperty("", "shopifyReferenceUniqueId", RealmFieldType.STRING, false, false, false);
      builder.addPersistedProperty("", "imageUrl", RealmFieldType.STRING, false, false, false);
      builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
      builder.addPersistedProperty("", "updatedFromShopify", RealmFieldType.BOOLEAN, false, false, false);
      expectedObjectSchemaInfo = builder.build();
   }

   /**
    * The body dereferences proxyState, so the object context must already hold the realm, row and
    * column info when the object is created. copyOrUpdate fills the context just before each new
    * proxy for that reason.
    */
   public CategoryRelationRealmProxy() {
      this.proxyState.setConstructionFinished();
   }

   @Override
   public void realm$injectObjectContext() {
      // Runs once per proxy; later calls leave the existing state untouched, even if the thread's
      // context has changed since.
      if (this.proxyState == null) {
         // Reads the per-thread context that the caller filled right before construction. Nothing
         // here checks that it was filled, so an empty context leaves proxyState holding nulls.
         BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
         this.columnInfo = (CategoryRelationRealmProxy.CategoryRelationColumnInfo)context.columnInfo;
         this.proxyState = new ProxyState<>(this);
         this.proxyState.realm = context.realm;
         this.proxyState.row = context.row;
         this.proxyState.acceptDefaultValue = context.acceptDefaultValue;
         this.proxyState.excludeFields = context.excludeFields;
      }

   }

   @Override
   public String getId() {
      // Every getter first checks that the Realm is still valid, so reading a proxy after its
      // Realm is closed fails here rather than in the row read.
      this.proxyState.realm.checkIfValid();
      return this.proxyState.row.getString(this.columnInfo.idIndex);
   }

   @Override
   public void setId(String value) {
      // the primary key may only be written while the object is under construction
      if (!this.proxyState.underConstruction) {
         // Reached whenever construction is finished, whatever value is passed, including null or
         // an id equal to the current one.
         throw androidx.constraintlayout.core.motion.a_2.a(this.proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
      }
   }

   @Override
   public String getParentId() {
      this.proxyState.realm.checkIfValid();
      return this.proxyState.row.getString(this.columnInfo.parentIdIndex);
   }

   @Override
   public void setParentId(String value) {
      // The same branch shape is used by every setter: when proxyState.underConstruction is set and
      // proxyState.acceptDefaultValue is not, the write is dropped without error; otherwise it goes
      // straight to the table, with null sent through I.
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         // While under construction the write goes through the table, addressed by the row's
         // object key, instead of through the row setter used further down.
         Row row = this.proxyState.row;
         if (value == null) {
            row.getTable().setNull(this.columnInfo.parentIdIndex, row.getObjectKey(), true);
         } else {
            row.getTable().setString(this.columnInfo.parentIdIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      // After construction the Realm is checked first, and the row setter then writes the value at
      // once, with null clearing the column.
      this.proxyState.realm.checkIfValid();
      if (value == null) {
         this.proxyState.row.setNull(this.columnInfo.parentIdIndex);
      } else {
         this.proxyState.row.setString(this.columnInfo.parentIdIndex, value);
      }

   }

   @Override
   public String getReferenceId() {
      this.proxyState.realm.checkIfValid();
      return this.proxyState.row.getString(this.columnInfo.referenceIdIndex);
   }

   @Override
   public void setReferenceId(String value) {
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         Row row = this.proxyState.row;
         if (value == null) {
            row.getTable().setNull(this.columnInfo.referenceIdIndex, row.getObjectKey(), true);
         } else {
            row.getTable().setString(this.columnInfo.referenceIdIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.realm.checkIfValid();
      if (value == null) {
         this.proxyState.row.setNull(this.columnInfo.referenceIdIndex);
      } else {
         this.proxyState.row.setString(this.columnInfo.referenceIdIndex, value);
      }

   }

   @Override
   public Upload getImage() {
      this.proxyState.realm.checkIfValid();
      // A null link yields null. Otherwise the linked row key is resolved to a managed Upload in
      // the same Realm, so each call returns a fresh proxy object rather than a stored reference.
      return this.proxyState.row.isNullLink(this.columnInfo.imageIndex) ? null : this.proxyState.realm.get(Upload.class, this.proxyState.row.getLink(this.columnInfo.imageIndex), false, Collections.emptyList());
   }

   @Override
   public void setImage(Upload value) {
      BaseRealm baseRealm = this.proxyState.realm;
      // The cast is needed only for copyToRealmOrUpdate below. It assumes this proxy always lives
      // in a Realm, not in another BaseRealm subtype.
      Realm realm = (Realm)baseRealm;
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         // Fields named in proxyState.excludeFields are skipped. copyOrUpdate always passes an
         // empty list there, so image is never skipped on proxies it builds.
         if (this.proxyState.excludeFields.contains("image")) {
            return;
         }

         // unmanaged values are copied into the Realm before linking
         if (value != null && !(value instanceof RealmObjectProxy)) {
            // After this, value is a managed proxy whose row key can be linked. A plain Upload
            // therefore becomes a new or updated row as a side effect of this setter.
            value = realm.copyToRealmOrUpdate(value);
         }

         Row row = this.proxyState.row;
         if (value == null) {
            row.nullifyLink(this.columnInfo.imageIndex);
            return;
         }

         // Checked only after the null case, since nullifyLink needs no target object.
         this.proxyState.checkValidObject(value);
         row.getTable().setLink(this.columnInfo.imageIndex, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().row.getObjectKey(), true);
         return;
      }

      // Outside construction nothing copies an unmanaged Upload. The value must already pass
      // checkValidObject, and the cast below needs it to be a RealmObjectProxy.
      baseRealm.checkIfValid();
      if (value == null) {
         this.proxyState.row.nullifyLink(this.columnInfo.imageIndex);
         return;
      }

      this.proxyState.checkValidObject(value);
      // Only the target row's object key is stored, so later changes to that Upload show through
      // getImage.
      this.proxyState.row.setLink(this.columnInfo.imageIndex, ((RealmObjectProxy)value).realmGet$proxyState().row.getObjectKey());
   }

   @Override
   public String getImageUrl() {
      this.proxyState.realm.checkIfValid();
      return this.proxyState.row.getString(this.columnInfo.imageUrlIndex);
   }

   @Override
   public void setImageUrl(String value) {
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         Row row = this.proxyState.row;
         if (value == null) {
            row.getTable().setNull(this.columnInfo.imageUrlIndex, row.getObjectKey(), true);
         } else {
            row.getTable().setString(this.columnInfo.imageUrlIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.realm.checkIfValid();
      if (value == null) {
         this.proxyState.row.setNull(this.columnInfo.imageUrlIndex);
      } else {
         this.proxyState.row.setString(this.columnInfo.imageUrlIndex, value);
      }

   }

   @Override
   public boolean getHasChildren() {
      this.proxyState.realm.checkIfValid();
      // hasChildren is required, so there is no null check here, unlike getUpdatedFromShopify.
      return this.proxyState.row.getBoolean(this.columnInfo.hasChildrenIndex);
   }

   @Override
   public void setHasChildren(boolean value) {
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         Row row = this.proxyState.row;
         // A boolean cannot be null, so this setter has no null branch.
         row.getTable().setBoolean(this.columnInfo.hasChildrenIndex, row.getObjectKey(), value, true);
         return;
      }

      this.proxyState.realm.checkIfValid();
      this.proxyState.row.setBoolean(this.columnInfo.hasChildrenIndex, value);
   }

   @Override
   public String getMenuId() {
      this.proxyState.realm.checkIfValid();
      return this.proxyState.row.getString(this.columnInfo.menuIdIndex);
   }

   @Override
   public void setMenuId(String value) {
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         Row row = this.proxyState.row;
         if (value == null) {
            row.getTable().setNull(this.columnInfo.menuIdIndex, row.getObjectKey(), true);
         } else {
            row.getTable().setString(this.columnInfo.menuIdIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.realm.checkIfValid();
      if (value == null) {
         this.proxyState.row.setNull(this.columnInfo.menuIdIndex);
      } else {
         this.proxyState.row.setString(this.columnInfo.menuIdIndex, value);
      }

   }

   @Override
   public int getSequence() {
      this.proxyState.realm.checkIfValid();
      // The column is stored as a long. The narrowing cast keeps the low 32 bits, so a stored
      // value outside the int range would come back changed.
      return (int)this.proxyState.row.getLong(this.columnInfo.sequenceIndex);
   }

   @Override
   public void setSequence(int value) {
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         Row row = this.proxyState.row;
         // The int value widens to long on the way in, so every int round-trips unchanged through
         // getSequence.
         row.getTable().setLong(this.columnInfo.sequenceIndex, row.getObjectKey(), value, true);
         return;
      }

      this.proxyState.realm.checkIfValid();
      this.proxyState.row.setLong(this.columnInfo.sequenceIndex, value);
   }

   @Override
   public String getShopifyReferenceUniqueId() {
      this.proxyState.realm.checkIfValid();
      return this.proxyState.row.getString(this.columnInfo.shopifyReferenceUniqueIdIndex);
   }

   @Override
   public void setShopifyReferenceUniqueId(String value) {
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         Row row = this.proxyState.row;
         if (value == null) {
            row.getTable().setNull(this.columnInfo.shopifyReferenceUniqueIdIndex, row.getObjectKey(), true);
         } else {
            row.getTable().setString(this.columnInfo.shopifyReferenceUniqueIdIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.realm.checkIfValid();
      if (value == null) {
         this.proxyState.row.setNull(this.columnInfo.shopifyReferenceUniqueIdIndex);
      } else {
         this.proxyState.row.setString(this.columnInfo.shopifyReferenceUniqueIdIndex, value);
      }

   }

   @Override
   public String getTitle() {
      this.proxyState.realm.checkIfValid();
      return this.proxyState.row.getString(this.columnInfo.titleIndex);
   }

   @Override
   public void setTitle(String value) {
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         Row row = this.proxyState.row;
         if (value == null) {
            row.getTable().setNull(this.columnInfo.titleIndex, row.getObjectKey(), true);
         } else {
            row.getTable().setString(this.columnInfo.titleIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.realm.checkIfValid();
      if (value == null) {
         this.proxyState.row.setNull(this.columnInfo.titleIndex);
      } else {
         this.proxyState.row.setString(this.columnInfo.titleIndex, value);
      }

   }

   @Override
   public Boolean getUpdatedFromShopify() {
      this.proxyState.realm.checkIfValid();
      // The null check must come first because getBoolean returns a primitive and cannot report
      // null. The result boxes to Boolean.
      return this.proxyState.row.isNull(this.columnInfo.updatedFromShopifyIndex) ? null : this.proxyState.row.getBoolean(this.columnInfo.updatedFromShopifyIndex);
   }

   @Override
   public void setUpdatedFromShopify(Boolean value) {
      if (this.proxyState.underConstruction) {
         if (!this.proxyState.acceptDefaultValue) {
            return;
         }

         Row row = this.proxyState.row;
         if (value == null) {
            row.getTable().setNull(this.columnInfo.updatedFromShopifyIndex, row.getObjectKey(), true);
         } else {
            // The Boolean is unboxed only on this branch, after the null case has been routed to
            // setNull.
            row.getTable().setBoolean(this.columnInfo.updatedFromShopifyIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.realm.checkIfValid();
      if (value == null) {
         this.proxyState.row.setNull(this.columnInfo.updatedFromShopifyIndex);
      } else {
         this.proxyState.row.setBoolean(this.columnInfo.updatedFromShopifyIndex, value);
      }

   }

   @Override
   public ProxyState<?> realmGet$proxyState() {
      // Lets other proxies and copyOrUpdate reach this object's row key and Realm without a
      // type-specific cast.
      return this.proxyState;
   }

   /**
    * Returns a managed CategoryRelation for the given object. An object already managed by this
    * Realm file on this thread comes back unchanged. An object already in cache comes back as its
    * cached proxy. With update true and a matching primary key, every column of the existing row
    * is overwritten. Otherwise a new row is created. For example, with update true, an id of "a"
    * that is found takes the overwrite path; an id of "b" that is not found falls through to
    * insertion. The cache maps source objects to their proxies for the whole copy, so shared or
    * cyclic references create one row each.
    */
   public static CategoryRelation copyOrUpdate(Realm realm, CategoryRelationRealmProxy.CategoryRelationColumnInfo columnInfo, CategoryRelation object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
      // Objects for which RealmObject.isFrozen is true skip this block and are always copied.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
         RealmObjectProxy proxy = (RealmObjectProxy)object;
         if (proxy.realmGet$proxyState().realm != null) {
            BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
            // Thread identity is checked before the path comparison, so an object from another
            // thread fails even when it belongs to the same file.
            if (otherRealm.threadId != realm.threadId) {
               throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }

            // Same canonical path means the object already lives in this Realm file, so no copy is
            // made. A managed object from a different file falls through and is copied like a
            // plain one.
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
               return object;
            }
         }
      }

      BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
      // A hit here means this source object was already copied earlier in the same operation, for
      // example when reached again through a link.
      RealmObjectProxy cachedObject = cache.get(object);
      if (cachedObject != null) {
         return (CategoryRelation)cachedObject;
      }

      CategoryRelation realmObject;
      boolean canUpdate;
      if (update) {
         // look up an existing row by primary key
         Table table = realm.schema.getTable(CategoryRelation.class);
         // The primary key column is used to decide between overwrite and insert.
         long pkColumnIndex = columnInfo.idIndex;
         String id = object.getId();
         long objectKey;
         if (id == null) {
            // A null id is searched for as a null key, so a row whose primary key is null can be
            // updated too.
            objectKey = table.findFirstNull(pkColumnIndex);
         } else {
            objectKey = table.findFirstString(pkColumnIndex, id);
         }

         // -1 is the not-found result, and leads to insertion below.
         if (objectKey == -1L) {
            realmObject = null;
            canUpdate = false;
         } else {
            try {
               UncheckedRow row = table.getUncheckedRow(objectKey);
               List<String> excludeFields = Collections.emptyList();
               // realm$injectObjectContext copies these values from the same context, so they must
               // be in place before the proxy is built.
               context.realm = realm;
               context.row = row;
               context.columnInfo = columnInfo;
               context.acceptDefaultValue = false;
               context.excludeFields = excludeFields;
               // Constructed while the context holds the found row, so the proxy binds to that
               // existing row. acceptDefaultValue false makes setters during construction do
               // nothing.
               realmObject = new CategoryRelationRealmProxy();
               ((Map)cache).put(object, realmObject);
            } finally {
               // In finally so context.clear() runs whether or not building the proxy throws.
               context.clear();
            }

            // canUpdate is true only when update was requested and a row was found. It selects the
            // overwrite branch below.
            canUpdate = update;
         }
      } else {
         canUpdate = update;
         realmObject = null;
      }

      // Overwrite branch: all eleven columns are collected into the builder, and
      // updateExistingTopLevelObject applies them to the row keyed by id.
      if (canUpdate) {
         Table table = realm.schema.getTable(CategoryRelation.class);
         OsObjectBuilder builder = new OsObjectBuilder(table, flags);
         builder.addString(columnInfo.idIndex, object.getId());
         builder.addString(columnInfo.parentIdIndex, object.getParentId());
         builder.addString(columnInfo.referenceIdIndex, object.getReferenceId());
         // The linked Upload is resolved first, so the builder receives a managed object: either
         // the cached copy or one produced by the recursive copyOrUpdate.
         Upload image = object.getImage();
         if (image == null) {
            builder.addNull(columnInfo.imageIndex);
         } else {
            Upload cachedImage = (Upload)cache.get(image);
            if (cachedImage != null) {
               builder.addObject(columnInfo.imageIndex, cachedImage);
            } else {
               long imageIndex = columnInfo.imageIndex;
               realm.schema.checkIndices();
               // Recursion always passes update true here, whatever the caller asked, since this
               // branch is only reached when update is true.
               builder.addObject(imageIndex, UploadRealmProxy.copyOrUpdate(realm, (UploadRealmProxy.UploadColumnInfo)realm.schema.columnIndices.getColumnInfo(Upload.class), image, true, cache, flags));
            }
         }

         builder.addBoolean(columnInfo.hasChildrenIndex, object.getHasChildren());
         builder.addString(columnInfo.menuIdIndex, object.getMenuId());
         builder.addInteger(columnInfo.sequenceIndex, object.getSequence());
         builder.addString(columnInfo.shopifyReferenceUniqueIdIndex, object.getShopifyReferenceUniqueId());
         builder.addString(columnInfo.imageUrlIndex, object.getImageUrl());
         builder.addString(columnInfo.titleIndex, object.getTitle());
         builder.addBoolean(columnInfo.updatedFromShopifyIndex, object.getUpdatedFromShopify());
         // The returned value is the proxy built above for the found row, so it reflects the
         // written columns.
         builder.updateExistingTopLevelObject();
      } else {
         // Insertion branch, also reached with update true when no row matched. The cache is
         // checked again because the object may have been added during recursion.
         RealmObjectProxy cachedRealmObject = cache.get(object);
         if (cachedRealmObject != null) {
            realmObject = (CategoryRelation)cachedRealmObject;
         } else {
            Table table = realm.schema.getTable(CategoryRelation.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addString(columnInfo.idIndex, object.getId());
            builder.addString(columnInfo.parentIdIndex, object.getParentId());
            builder.addString(columnInfo.referenceIdIndex, object.getReferenceId());
            builder.addBoolean(columnInfo.hasChildrenIndex, object.getHasChildren());
            builder.addString(columnInfo.menuIdIndex, object.getMenuId());
            builder.addInteger(columnInfo.sequenceIndex, object.getSequence());
            builder.addString(columnInfo.shopifyReferenceUniqueIdIndex, object.getShopifyReferenceUniqueId());
            builder.addString(columnInfo.imageUrlIndex, object.getImageUrl());
            builder.addString(columnInfo.titleIndex, object.getTitle());
            builder.addBoolean(columnInfo.updatedFromShopifyIndex, object.getUpdatedFromShopify());
            // The row is created with every column except image. The link is written afterwards
            // through the proxy, because the target Upload may need copying first.
            UncheckedRow row = builder.createNewObject();
            BaseRealm.RealmObjectContext proxyContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
            realm.schema.checkIndices();
            ColumnInfo proxyColumnInfo = realm.schema.columnIndices.getColumnInfo(CategoryRelation.class);
            List<String> excludeFields = Collections.emptyList();
            proxyContext.realm = realm;
            proxyContext.row = row;
            proxyContext.columnInfo = proxyColumnInfo;
            proxyContext.acceptDefaultValue = false;
            proxyContext.excludeFields = excludeFields;
            // The context is filled just before this construction so the proxy binds to the new
            // row.
            CategoryRelationRealmProxy proxyObject = new CategoryRelationRealmProxy();
            realmObject = proxyObject;
            // Cleared right after construction so no later proxy on this thread picks up this row.
            // Here that is not in a finally block, unlike the update path.
            proxyContext.clear();
            ((Map)cache).put(object, realmObject);
            // The proxy is cached before recursing into image, so a path that leads back to this
            // source object gets this proxy instead of a second insert.
            Upload image = object.getImage();
            if (image == null) {
               proxyObject.setImage(null);
            } else {
               Upload cachedImage = (Upload)cache.get(image);
               if (cachedImage != null) {
                  proxyObject.setImage(cachedImage);
               } else {
                  realm.schema.checkIndices();
                  // The caller's update flag is passed on here, unlike the overwrite branch.
                  // setImage runs after construction has finished, so it takes the direct row-link
                  // path.
                  proxyObject.setImage(UploadRealmProxy.copyOrUpdate(realm, (UploadRealmProxy.UploadColumnInfo)realm.schema.columnIndices.getColumnInfo(Upload.class), image, update, cache, flags));
               }
            }
         }
      }

      return realmObject;
   }

   /**
    * Builds an unmanaged copy of a managed object, following the image link one level deeper each
    * step. Returns null once currentDepth exceeds maxDepth or for a null input. With maxDepth 0,
    * the fields are copied at depth 0 and the image call at depth 1 returns null, so image stays
    * unset.
    */
   public static CategoryRelation createDetachedCopy(CategoryRelation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
      // Null input or passing the depth limit both end the recursion with null.
      if (currentDepth <= maxDepth && realmObject != null) {
         RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
         CategoryRelation unmanagedObject;
         if (cachedObject == null) {
            unmanagedObject = new CategoryRelation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
         } else {
            // If the object was already copied at this depth or shallower, that copy had at least
            // as much depth budget, so it is reused as is.
            if (currentDepth >= cachedObject.minDepth) {
               return (CategoryRelation)cachedObject.object;
            }

            // Reached when the object is now found at a shallower depth than before, e.g. first at
            // depth 2 and now at 1. The same instance is refilled with more depth allowed, and
            // minDepth is lowered.
            unmanagedObject = (CategoryRelation)cachedObject.object;
            cachedObject.minDepth = currentDepth;
         }

         Realm objectRealm = (Realm)((RealmObjectProxy)realmObject).realmGet$proxyState().realm;
         unmanagedObject.setId(realmObject.getId());
         unmanagedObject.setParentId(realmObject.getParentId());
         unmanagedObject.setReferenceId(realmObject.getReferenceId());
         // The linked Upload is copied one level deeper and shares the same cache, so an Upload
         // met twice maps to one unmanaged object.
         unmanagedObject.setImage(UploadRealmProxy.createDetachedCopy(realmObject.getImage(), currentDepth + 1, maxDepth, cache));
         unmanagedObject.setHasChildren(realmObject.getHasChildren());
         unmanagedObject.setMenuId(realmObject.getMenuId());
         unmanagedObject.setSequence(realmObject.getSequence());
         unmanagedObject.setShopifyReferenceUniqueId(realmObject.getShopifyReferenceUniqueId());
         unmanagedObject.setImageUrl(realmObject.getImageUrl());
         unmanagedObject.setTitle(realmObject.getTitle());
         unmanagedObject.setUpdatedFromShopify(realmObject.getUpdatedFromShopify());
         return unmanagedObject;
      } else {
         return null;
      }
   }

   /**
    * Builds a one-line dump of all eleven fields in schema order. Null values print as the text
    * "null".
    */
   @Override
   public String toString() {
      // A proxy for which RealmObject.isValid is false prints only a fixed marker and reads no
      // fields.
      if (!RealmObject.isValid(this)) {
         return "Invalid object";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("CategoryRelation = proxy[");
         builder.append("{id:");
         String value;
         if (this.getId() != null) {
            value = this.getId();
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{parentId:");
         if (this.getParentId() != null) {
            value = this.getParentId();
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{referenceId:");
         if (this.getReferenceId() != null) {
            value = this.getReferenceId();
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{image:");
         if (this.getImage() != null) {
            // Only the type name is printed for the link, not its contents, so printing never
            // walks into the Upload object.
            value = "Upload";
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{hasChildren:");
         // Required columns are appended directly, since they can never be null.
         builder.append(this.getHasChildren());
         builder.append("}");
         builder.append(",");
         builder.append("{menuId:");
         if (this.getMenuId() != null) {
            value = this.getMenuId();
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{sequence:");
         builder.append(this.getSequence());
         builder.append("}");
         builder.append(",");
         builder.append("{shopifyReferenceUniqueId:");
         if (this.getShopifyReferenceUniqueId() != null) {
            value = this.getShopifyReferenceUniqueId();
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{imageUrl:");
         if (this.getImageUrl() != null) {
            value = this.getImageUrl();
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{title:");
         if (this.getTitle() != null) {
            value = this.getTitle();
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{updatedFromShopify:");
         Object updatedFromShopify;
         if (this.getUpdatedFromShopify() != null) {
            updatedFromShopify = this.getUpdatedFromShopify();
         } else {
            updatedFromShopify = "null";
         }

         // Appending the Boolean as an Object prints "true" or "false", and a missing value prints
         // "null".
         builder.append(updatedFromShopify);
         builder.append("}");
         builder.append("]");
         return builder.toString();
      }
   }

   /**
    * Holds the column key for each property of the CategoryRelation table, as found in the Realm's
    * schema. The accessors and copyOrUpdate address columns only through these fields.
    */
   public static final class CategoryRelationColumnInfo extends ColumnInfo {
      public long hasChildrenIndex;
      public long idIndex;
      public long imageIndex;
      public long imageUrlIndex;
      public long menuIdIndex;
      public long parentIdIndex;
      public long referenceIdIndex;
      public long sequenceIndex;
      public long shopifyReferenceUniqueIdIndex;
      public long titleIndex;
      public long updatedFromShopifyIndex;

      /**
       * Each key is looked up by property name in the schema's CategoryRelation entry. The schema
       * must therefore contain every one of these eleven names.
       */
      public CategoryRelationColumnInfo(OsSchemaInfo schemaInfo) {
         // Sized for the eleven columns registered below.
         super(11, true);
         OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CategoryRelation");
         this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
         this.parentIdIndex = this.addColumnDetails("parentId", "parentId", objectSchemaInfo);
         this.referenceIdIndex = this.addColumnDetails("referenceId", "referenceId", objectSchemaInfo);
         this.imageIndex = this.addColumnDetails("image", "image", objectSchemaInfo);
         this.hasChildrenIndex = this.addColumnDetails("hasChildren", "hasChildren", objectSchemaInfo);
         this.menuIdIndex = this.addColumnDetails("menuId", "menuId", objectSchemaInfo);
         this.sequenceIndex = this.addColumnDetails("sequence", "sequence", objectSchemaInfo);
         this.shopifyReferenceUniqueIdIndex = this.addColumnDetails("shopifyReferenceUniqueId", "shopifyReferenceUniqueId", objectSchemaInfo);
         this.imageUrlIndex = this.addColumnDetails("imageUrl", "imageUrl", objectSchemaInfo);
         this.titleIndex = this.addColumnDetails("title", "title", objectSchemaInfo);
         this.updatedFromShopifyIndex = this.addColumnDetails("updatedFromShopify", "updatedFromShopify", objectSchemaInfo);
      }

      /**
       * Copies every column key from source to destination. Both must be
       * CategoryRelationColumnInfo, or the casts throw ClassCastException. A newly added column
       * needs a line here too, or the destination keeps its stale key.
       */
      @Override
      public final void copy(ColumnInfo source, ColumnInfo destination) {
         CategoryRelationRealmProxy.CategoryRelationColumnInfo src = (CategoryRelationRealmProxy.CategoryRelationColumnInfo)source;
         CategoryRelationRealmProxy.CategoryRelationColumnInfo dst = (CategoryRelationRealmProxy.CategoryRelationColumnInfo)destination;
         dst.idIndex = src.idIndex;
         dst.parentIdIndex = src.parentIdIndex;
         dst.referenceIdIndex = src.referenceIdIndex;
         dst.imageIndex = src.imageIndex;
         dst.hasChildrenIndex = src.hasChildrenIndex;
         dst.menuIdIndex = src.menuIdIndex;
         dst.sequenceIndex = src.sequenceIndex;
         dst.shopifyReferenceUniqueIdIndex = src.shopifyReferenceUniqueIdIndex;
         dst.imageUrlIndex = src.imageUrlIndex;
         dst.titleIndex = src.titleIndex;
         dst.updatedFromShopifyIndex = src.updatedFromShopifyIndex;
      }
   }
}
