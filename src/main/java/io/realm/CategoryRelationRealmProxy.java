package io.realm;

import internal.ColumnInfo;
import internal.RealmObjectProxy;
import internal.Row;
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

public class CategoryRelationRealmProxy extends CategoryRelation implements RealmObjectProxy {
   public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
   public CategoryRelationRealmProxy.CategoryRelationColumnInfo columnInfo;
   public ProxyState<CategoryRelation> proxyState;

   static {
      // The 11 passed here equals the number of properties declared below and the count given to
      // CategoryRelationColumnInfo; adding or removing a field means changing all three together.
      OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CategoryRelation", false, 11, 0);
      builder.b("", "id", RealmFieldType.STRING, true, false, false);
      builder.b("", "parentId", RealmFieldType.STRING, false, false, false);
      builder.b("", "referenceId", RealmFieldType.STRING, false, false, false);
      builder.a("", "image", RealmFieldType.OBJECT, "Upload");
      // hasChildren and sequence pass true in the last flag and are read back as primitives;
      // updatedFromShopify passes false and is read back as a nullable Boolean.
      builder.b("", "hasChildren", RealmFieldType.BOOLEAN, false, false, true);
      builder.b("", "menuId", RealmFieldType.STRING, false, false, false);
      builder.b("", "sequence", RealmFieldType.INTEGER, false, false, true);
      builder.b("", "shopifyReferenceUniqueId", RealmFieldType.STRING, false, false, false);
      builder.b("", "imageUrl", RealmFieldType.STRING, false, false, false);
      builder.b("", "title", RealmFieldType.STRING, false, false, false);
      builder.b("", "updatedFromShopify", RealmFieldType.BOOLEAN, false, false, false);
      expectedObjectSchemaInfo = builder.d();
   }

   public CategoryRelationRealmProxy() {
      this.proxyState.b();
   }

   @Override
   public void z7() {
      if (this.proxyState == null) {
         BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.o.get();
         this.columnInfo = (CategoryRelationRealmProxy.CategoryRelationColumnInfo)context.c;
         this.proxyState = new ProxyState<>(this);
         this.proxyState.d = context.a;
         this.proxyState.c = context.b;
         this.proxyState.e = context.d;
         this.proxyState.f = context.e;
      }

   }

   @Override
   public String getId() {
      this.proxyState.d.d();
      return this.proxyState.c.getString(this.columnInfo.idIndex);
   }

   @Override
   public void setId(String value) {
      // the primary key may only be written while the object is under construction
      if (!this.proxyState.b) {
         throw androidx.constraintlayout.core.motion.a_2.a(this.proxyState.d, "Primary key field 'id' cannot be changed after object was created.");
      }
   }

   @Override
   public String getParentId() {
      this.proxyState.d.d();
      return this.proxyState.c.getString(this.columnInfo.parentIdIndex);
   }

   @Override
   public void setParentId(String value) {
      // The same branch shape is used by every setter: when proxyState.b is set and proxyState.e
      // is not, the write is dropped without error; otherwise it goes straight to the table, with
      // null sent through I.
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         if (value == null) {
            row.getTable().I(this.columnInfo.parentIdIndex, row.getObjectKey(), true);
         } else {
            row.getTable().J(this.columnInfo.parentIdIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.d.d();
      if (value == null) {
         this.proxyState.c.setNull(this.columnInfo.parentIdIndex);
      } else {
         this.proxyState.c.setString(this.columnInfo.parentIdIndex, value);
      }

   }

   @Override
   public String getReferenceId() {
      this.proxyState.d.d();
      return this.proxyState.c.getString(this.columnInfo.referenceIdIndex);
   }

   @Override
   public void setReferenceId(String value) {
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         if (value == null) {
            row.getTable().I(this.columnInfo.referenceIdIndex, row.getObjectKey(), true);
         } else {
            row.getTable().J(this.columnInfo.referenceIdIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.d.d();
      if (value == null) {
         this.proxyState.c.setNull(this.columnInfo.referenceIdIndex);
      } else {
         this.proxyState.c.setString(this.columnInfo.referenceIdIndex, value);
      }

   }

   @Override
   public Upload getImage() {
      this.proxyState.d.d();
      return this.proxyState.c.isNullLink(this.columnInfo.imageIndex) ? null : this.proxyState.d.k(Upload.class, this.proxyState.c.getLink(this.columnInfo.imageIndex), false, Collections.emptyList());
   }

   @Override
   public void setImage(Upload value) {
      BaseRealm baseRealm = this.proxyState.d;
      Realm realm = (Realm)baseRealm;
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         // Fields named in proxyState.f are skipped. copyOrUpdate always passes an empty list
         // there, so image is never skipped on proxies it builds.
         if (this.proxyState.f.contains("image")) {
            return;
         }

         // unmanaged values are copied into the Realm before linking
         if (value != null && !(value instanceof RealmObjectProxy)) {
            value = realm.Q(value);
         }

         Row row = this.proxyState.c;
         if (value == null) {
            row.nullifyLink(this.columnInfo.imageIndex);
            return;
         }

         this.proxyState.a(value);
         row.getTable().G(this.columnInfo.imageIndex, row.getObjectKey(), ((RealmObjectProxy)value).Ib().c.getObjectKey(), true);
         return;
      }

      baseRealm.d();
      if (value == null) {
         this.proxyState.c.nullifyLink(this.columnInfo.imageIndex);
         return;
      }

      this.proxyState.a(value);
      this.proxyState.c.setLink(this.columnInfo.imageIndex, ((RealmObjectProxy)value).Ib().c.getObjectKey());
   }

   @Override
   public String getImageUrl() {
      this.proxyState.d.d();
      return this.proxyState.c.getString(this.columnInfo.imageUrlIndex);
   }

   @Override
   public void setImageUrl(String value) {
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         if (value == null) {
            row.getTable().I(this.columnInfo.imageUrlIndex, row.getObjectKey(), true);
         } else {
            row.getTable().J(this.columnInfo.imageUrlIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.d.d();
      if (value == null) {
         this.proxyState.c.setNull(this.columnInfo.imageUrlIndex);
      } else {
         this.proxyState.c.setString(this.columnInfo.imageUrlIndex, value);
      }

   }

   @Override
   public boolean getHasChildren() {
      this.proxyState.d.d();
      return this.proxyState.c.getBoolean(this.columnInfo.hasChildrenIndex);
   }

   @Override
   public void setHasChildren(boolean value) {
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         row.getTable().D(this.columnInfo.hasChildrenIndex, row.getObjectKey(), value, true);
         return;
      }

      this.proxyState.d.d();
      this.proxyState.c.setBoolean(this.columnInfo.hasChildrenIndex, value);
   }

   @Override
   public String getMenuId() {
      this.proxyState.d.d();
      return this.proxyState.c.getString(this.columnInfo.menuIdIndex);
   }

   @Override
   public void setMenuId(String value) {
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         if (value == null) {
            row.getTable().I(this.columnInfo.menuIdIndex, row.getObjectKey(), true);
         } else {
            row.getTable().J(this.columnInfo.menuIdIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.d.d();
      if (value == null) {
         this.proxyState.c.setNull(this.columnInfo.menuIdIndex);
      } else {
         this.proxyState.c.setString(this.columnInfo.menuIdIndex, value);
      }

   }

   @Override
   public int getSequence() {
      this.proxyState.d.d();
      // The column holds a long, but setSequence only ever writes an int, so this cast does not
      // truncate values written through this class.
      return (int)this.proxyState.c.getLong(this.columnInfo.sequenceIndex);
   }

   @Override
   public void setSequence(int value) {
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         row.getTable().H(this.columnInfo.sequenceIndex, row.getObjectKey(), value, true);
         return;
      }

      this.proxyState.d.d();
      this.proxyState.c.setLong(this.columnInfo.sequenceIndex, value);
   }

   @Override
   public String getShopifyReferenceUniqueId() {
      this.proxyState.d.d();
      return this.proxyState.c.getString(this.columnInfo.shopifyReferenceUniqueIdIndex);
   }

   @Override
   public void setShopifyReferenceUniqueId(String value) {
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         if (value == null) {
            row.getTable().I(this.columnInfo.shopifyReferenceUniqueIdIndex, row.getObjectKey(), true);
         } else {
            row.getTable().J(this.columnInfo.shopifyReferenceUniqueIdIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.d.d();
      if (value == null) {
         this.proxyState.c.setNull(this.columnInfo.shopifyReferenceUniqueIdIndex);
      } else {
         this.proxyState.c.setString(this.columnInfo.shopifyReferenceUniqueIdIndex, value);
      }

   }

   @Override
   public String getTitle() {
      this.proxyState.d.d();
      return this.proxyState.c.getString(this.columnInfo.titleIndex);
   }

   @Override
   public void setTitle(String value) {
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         if (value == null) {
            row.getTable().I(this.columnInfo.titleIndex, row.getObjectKey(), true);
         } else {
            row.getTable().J(this.columnInfo.titleIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.d.d();
      if (value == null) {
         this.proxyState.c.setNull(this.columnInfo.titleIndex);
      } else {
         this.proxyState.c.setString(this.columnInfo.titleIndex, value);
      }

   }

   @Override
   public Boolean getUpdatedFromShopify() {
      this.proxyState.d.d();
      // A null column comes back as null rather than false, unlike getHasChildren.
      return this.proxyState.c.isNull(this.columnInfo.updatedFromShopifyIndex) ? null : this.proxyState.c.getBoolean(this.columnInfo.updatedFromShopifyIndex);
   }

   @Override
   public void setUpdatedFromShopify(Boolean value) {
      if (this.proxyState.b) {
         if (!this.proxyState.e) {
            return;
         }

         Row row = this.proxyState.c;
         if (value == null) {
            row.getTable().I(this.columnInfo.updatedFromShopifyIndex, row.getObjectKey(), true);
         } else {
            row.getTable().D(this.columnInfo.updatedFromShopifyIndex, row.getObjectKey(), value, true);
         }

         return;
      }

      this.proxyState.d.d();
      if (value == null) {
         this.proxyState.c.setNull(this.columnInfo.updatedFromShopifyIndex);
      } else {
         this.proxyState.c.setBoolean(this.columnInfo.updatedFromShopifyIndex, value);
      }

   }

   @Override
   public ProxyState<?> Ib() {
      return this.proxyState;
   }

   public static CategoryRelation copyOrUpdate(Realm realm, CategoryRelationRealmProxy.CategoryRelationColumnInfo columnInfo, CategoryRelation object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
      // Objects for which RealmObject.Fe is true skip this block and are always copied.
      if (object instanceof RealmObjectProxy && !RealmObject.Fe(object)) {
         RealmObjectProxy proxy = (RealmObjectProxy)object;
         if (proxy.Ib().d != null) {
            BaseRealm otherRealm = proxy.Ib().d;
            // A managed object whose realm differs in h is rejected with the thread error; one
            // whose realm has the same i.c_3 is returned as is, with no copy.
            if (otherRealm.h != realm.h) {
               throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }

            if (otherRealm.i.c_3.equals(realm.i.c_3)) {
               return object;
            }
         }
      }

      BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.o.get();
      // A source object already handled in this copy returns the same result, so an object reached
      // twice does not produce a second row.
      RealmObjectProxy cachedObject = cache.get(object);
      if (cachedObject != null) {
         return (CategoryRelation)cachedObject;
      }

      CategoryRelation realmObject;
      boolean canUpdate;
      if (update) {
         // look up an existing row by primary key
         Table table = realm.p.g(CategoryRelation.class);
         long pkColumnIndex = columnInfo.idIndex;
         String id = object.getId();
         long objectKey;
         // A null id is still looked up, through the null-key lookup, so at most one row can hold
         // a null primary key.
         if (id == null) {
            objectKey = table.i(pkColumnIndex);
         } else {
            objectKey = table.j(pkColumnIndex, id);
         }

         // -1 means no row has this id; update then falls through to the insert branch below.
         if (objectKey == -1L) {
            realmObject = null;
            canUpdate = false;
         } else {
            try {
               UncheckedRow row = table.t(objectKey);
               List<String> excludeFields = Collections.emptyList();
               // z7 copies these values from the same context, so they must be in place before the
               // proxy is built.
               context.a = realm;
               context.b = row;
               context.c = columnInfo;
               context.d = false;
               context.e = excludeFields;
               realmObject = new CategoryRelationRealmProxy();
               ((Map)cache).put(object, realmObject);
            } finally {
               // In finally so context.a() runs whether or not building the proxy throws.
               context.a();
            }

            // Here canUpdate is only true when update was requested and a row with this id exists.
            canUpdate = update;
         }
      } else {
         canUpdate = update;
         realmObject = null;
      }

      if (canUpdate) {
         Table table = realm.p.g(CategoryRelation.class);
         // On update every field, image included, is written through one builder call, so a null
         // image clears any link the row had.
         OsObjectBuilder builder = new OsObjectBuilder(table, flags);
         builder.K(columnInfo.idIndex, object.getId());
         builder.K(columnInfo.parentIdIndex, object.getParentId());
         builder.K(columnInfo.referenceIdIndex, object.getReferenceId());
         Upload image = object.getImage();
         if (image == null) {
            builder.y(columnInfo.imageIndex);
         } else {
            Upload cachedImage = (Upload)cache.get(image);
            if (cachedImage != null) {
               builder.B(columnInfo.imageIndex, cachedImage);
            } else {
               long imageIndex = columnInfo.imageIndex;
               realm.p.a();
               // The linked Upload is always copied with update set to true on this path.
               builder.B(imageIndex, UploadRealmProxy.copyOrUpdate(realm, (UploadRealmProxy.UploadColumnInfo)realm.p.g.a(Upload.class), image, true, cache, flags));
            }
         }

         builder.c(columnInfo.hasChildrenIndex, object.getHasChildren());
         builder.K(columnInfo.menuIdIndex, object.getMenuId());
         builder.m(columnInfo.sequenceIndex, object.getSequence());
         builder.K(columnInfo.shopifyReferenceUniqueIdIndex, object.getShopifyReferenceUniqueId());
         builder.K(columnInfo.imageUrlIndex, object.getImageUrl());
         builder.K(columnInfo.titleIndex, object.getTitle());
         builder.c(columnInfo.updatedFromShopifyIndex, object.getUpdatedFromShopify());
         builder.Q();
      } else {
         RealmObjectProxy cachedRealmObject = cache.get(object);
         if (cachedRealmObject != null) {
            realmObject = (CategoryRelation)cachedRealmObject;
         } else {
            Table table = realm.p.g(CategoryRelation.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.K(columnInfo.idIndex, object.getId());
            builder.K(columnInfo.parentIdIndex, object.getParentId());
            builder.K(columnInfo.referenceIdIndex, object.getReferenceId());
            builder.c(columnInfo.hasChildrenIndex, object.getHasChildren());
            builder.K(columnInfo.menuIdIndex, object.getMenuId());
            builder.m(columnInfo.sequenceIndex, object.getSequence());
            builder.K(columnInfo.shopifyReferenceUniqueIdIndex, object.getShopifyReferenceUniqueId());
            builder.K(columnInfo.imageUrlIndex, object.getImageUrl());
            builder.K(columnInfo.titleIndex, object.getTitle());
            builder.c(columnInfo.updatedFromShopifyIndex, object.getUpdatedFromShopify());
            // The row is created from the scalar fields first; the image link is set afterwards
            // through the new proxy.
            UncheckedRow row = builder.O();
            BaseRealm.RealmObjectContext proxyContext = (BaseRealm.RealmObjectContext)BaseRealm.o.get();
            realm.p.a();
            ColumnInfo proxyColumnInfo = realm.p.g.a(CategoryRelation.class);
            List<String> excludeFields = Collections.emptyList();
            proxyContext.a = realm;
            proxyContext.b = row;
            proxyContext.c = proxyColumnInfo;
            proxyContext.d = false;
            proxyContext.e = excludeFields;
            CategoryRelationRealmProxy proxyObject = new CategoryRelationRealmProxy();
            realmObject = proxyObject;
            proxyContext.a();
            ((Map)cache).put(object, realmObject);
            Upload image = object.getImage();
            if (image == null) {
               proxyObject.setImage(null);
            } else {
               Upload cachedImage = (Upload)cache.get(image);
               if (cachedImage != null) {
                  proxyObject.setImage(cachedImage);
               } else {
                  realm.p.a();
                  // This passes update through, which may be true when no row with this id was
                  // found.
                  proxyObject.setImage(UploadRealmProxy.copyOrUpdate(realm, (UploadRealmProxy.UploadColumnInfo)realm.p.g.a(Upload.class), image, update, cache, flags));
               }
            }
         }
      }

      return realmObject;
   }

   public static CategoryRelation createDetachedCopy(CategoryRelation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
      // Beyond maxDepth, or for a null object, the result is null; this is how link depth is cut
      // off.
      if (currentDepth <= maxDepth && realmObject != null) {
         RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
         CategoryRelation unmanagedObject;
         if (cachedObject == null) {
            unmanagedObject = new CategoryRelation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
         } else {
            // A copy made at the same or a shallower depth is reused as is. When the object is now
            // reached shallower, that copy is refilled and its depth lowered so its links can go
            // deeper. With maxDepth 1, an object first reached at depth 1 gets a null image, since
            // the image would be at depth 2. Reached again at depth 0, it is refilled and its
            // image is copied at depth 1.
            if (currentDepth >= cachedObject.a) {
               return (CategoryRelation)cachedObject.b;
            }

            unmanagedObject = (CategoryRelation)cachedObject.b;
            cachedObject.a = currentDepth;
         }

         Realm objectRealm = (Realm)((RealmObjectProxy)realmObject).Ib().d;
         unmanagedObject.setId(realmObject.getId());
         unmanagedObject.setParentId(realmObject.getParentId());
         unmanagedObject.setReferenceId(realmObject.getReferenceId());
         // The image is one level deeper than this object, so it is dropped once currentDepth
         // reaches maxDepth.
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

   @Override
   public String toString() {
      // A proxy for which RealmObject.Ge is false prints only a fixed marker and reads no fields.
      if (!RealmObject.Ge(this)) {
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
            // Only the type name is printed for a linked image, not its fields.
            value = "Upload";
         } else {
            value = "null";
         }

         builder.append(value);
         builder.append("}");
         builder.append(",");
         builder.append("{hasChildren:");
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

         builder.append(updatedFromShopify);
         builder.append("}");
         builder.append("]");
         return builder.toString();
      }
   }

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

      public CategoryRelationColumnInfo(OsSchemaInfo schemaInfo) {
         // The 11 must stay equal to the number of column keys read below.
         super(11, true);
         // Column keys are looked up by property name, so these names must match the ones in the
         // static schema block.
         OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CategoryRelation");
         this.idIndex = this.a("id", "id", objectSchemaInfo);
         this.parentIdIndex = this.a("parentId", "parentId", objectSchemaInfo);
         this.referenceIdIndex = this.a("referenceId", "referenceId", objectSchemaInfo);
         this.imageIndex = this.a("image", "image", objectSchemaInfo);
         this.hasChildrenIndex = this.a("hasChildren", "hasChildren", objectSchemaInfo);
         this.menuIdIndex = this.a("menuId", "menuId", objectSchemaInfo);
         this.sequenceIndex = this.a("sequence", "sequence", objectSchemaInfo);
         this.shopifyReferenceUniqueIdIndex = this.a("shopifyReferenceUniqueId", "shopifyReferenceUniqueId", objectSchemaInfo);
         this.imageUrlIndex = this.a("imageUrl", "imageUrl", objectSchemaInfo);
         this.titleIndex = this.a("title", "title", objectSchemaInfo);
         this.updatedFromShopifyIndex = this.a("updatedFromShopify", "updatedFromShopify", objectSchemaInfo);
      }

      @Override
      public final void b(ColumnInfo source, ColumnInfo destination) {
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
