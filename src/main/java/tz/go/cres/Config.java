/*
 * Holds the string constants the app shares: the server endpoint, request parameter names, keys
 * read from JSON responses, and the SharedPreferences file and key names. Each value has to match
 * text on the other side exactly. Renaming a constant only changes Java code. Changing its value
 * breaks the exchange unless the server or the stored preferences change with it.
 */
package tz.go.cres;

public class Config {

    /**
     * Server endpoint address; every reference reads this one value.
     */
    public static final String API = "https://www.cres.example/VolleyUpload/VolleyUpload/mob_api.php";

    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String PROPERTY_NAME = "property_name";
    public static final String DEPARTMENT_NAME = "department_name";
    /**
     * The Java name says site but the wire name is partition_name; SITE_ID below follows the same
     * pattern.
     */
    public static final String SITE_NAME = "partition_name";
    public static final String MANUFACTURE_NAME = "manufacturer_name";
    public static final String DEPRECIATION_NAME = "depreciation_name";
    public static final String ASSET_TAG = "asset_tag";


    public static final String MANUFACTURE_ID ="manufacturer_id";
    public static final String DEPRECIATION_ID ="depreciation_id";
    public static final String CATALOGUE_ID = "catalogue_id";
    public static final String CATALOGUE_NAME = "catalogue_name";


    /**
     * These array keys are static but not final, so they are not compile-time constants. Any code
     * can reassign one, and every later reader sees the new value.
     */
    public static String CatJSON_ARRAY = "cat_result";
    public static String PropJSON_ARRAY = "prop_result";
    public static String DepJSON_ARRAY = "dep_result";
    public static String PartJSON_ARRAY = "part_result";
    public static String ManJSON_ARRAY = "man_result";
    public static String DeprJSON_ARRAY = "depr_result";
    public static String AsseJSON_ARRAY = "assetlist_result";
    public static String OffJSON_ARRAY = "officer_result";
    public static String VenJSON_ARRAY = "vendor_result";
    public static String CatalogueJSON_ARRAY = "catalogue_result";

   public static String TasksJSON_ARRAY = "tasks";


    public static final String FUNCTION = "function";
    /**
     * Shares the value email with EMAIL_SHARED_PREF below, but one names a request field and the
     * other a preferences key.
     */
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";
    public static final String NoTenant = "noTenant";

    public static final String OFFICER_ID = "officer_id";
    public static final String OFFICER_NAME = "officer_name";
    public static final String OFFICER_EMAIL = "officer_email";
    public static final String VENDOR_ID = "vendor_id";
    public static final String VENDOR_NAME = "vendor_name";
    public static final String VENDOR_EMAIL = "vendor_email";
    public static final String ASSET_ID = "asset_id";
    public static final String PROPERTY_ID = "property_id";
    public static final String DEPARTMENT_ID = "department_id";
    public static final String SITE_ID = "partition_id";




    /**
     * Name of the SharedPreferences file; the three keys after it are looked up inside that file.
     */
    public static final String SHARED_PREF_NAME = "myloginapp";
    public static final String EMAIL_SHARED_PREF = "email";
    public static final String ID_SHARED_PREF = "id";
    public static final String LOGGEDIN_SHARED_PREF = "loggedin";

    // Audit
    public static final String LOGIN_SUCCESS = "success";
    public static final String AUDIT_TOTAL = "total_audit";
    public static final String AUDIT_MISS = "missing";
    public static final String AUDIT_CORR = "correct";
    public static final String AUDIT_UNREG = "unregistered";
    /**
     * The value is spelled missplaced and must match the server's key letter for letter.
     */
    public static final String AUDIT_MISPL = "missplaced";
    public static final String WrongTag = "wrongtag";
    public static final String TENANT_ID = "tenant_id";
    public static final String TENANT_NAME = "tenant_name";

    /**
     * All of these equal result, so parsing with any of them reads the same top-level array.
     * Reassigning one does not change the others.
     */
    public static String MainJSON_ARRAY = "result";
    public static String TransJSON_ARRAY = "result";
    public static String PropertySpaceJSON_ARRAY = "result";
    public static String PropertyMaintenanceJSON_ARRAY = "result";
    public static String AssetTransactionJSON_ARRAY = "result";
    public static String AssetMaintenanceJSON_ARRAY = "result";
    public static String JSON_ARRAY = "result";
    public static String UserRoleJSON_ARRAY = "userRole";


}
