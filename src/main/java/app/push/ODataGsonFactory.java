/*
 * Builds the Gson used to read and write the model objects, combining polymorphic deserialization
 * with date handling. createGsonBuilder registers one gson-fire type selector per polymorphic base
 * type. Each selector reads the element's odata.type member and picks a concrete class from a
 * small, case-insensitive name map. The constructor takes that builder, binds ISO 8601 date
 * adapters for java.util.Date and java.sql.Date, and builds the Gson that getGson returns. A
 * missing or unknown discriminator fails with IllegalArgumentException while a value is being
 * read.
 */
package app.push;

import com.pelvaro.sfpn.model.ApprovalStepCompleted;
import com.pelvaro.sfpn.model.CustomWorkflowInstance;
import com.pelvaro.sfpn.model.CustomWorkflowNotification;
import com.pelvaro.sfpn.model.CustomWorkflowTemplate;
import com.pelvaro.sfpn.model.DocumentExecuted;
import com.pelvaro.sfpn.model.ItemShared;
import com.pelvaro.sfpn.model.Notification;
import com.pelvaro.sfpn.model.ODataObject;
import com.pelvaro.sfpn.model.ODataType;
import com.pelvaro.sfpn.model.RegisteredUser;
import com.pelvaro.sfpn.model.Registration;
import com.pelvaro.sfpn.model.ReminderForSignatureRequested;
import com.pelvaro.sfpn.model.RequestedFileUploaded;
import com.pelvaro.sfpn.model.RightSignatureDocument;
import com.pelvaro.sfpn.model.RightSignatureNotification;
import com.pelvaro.sfpn.model.ShareFileNotification;
import com.pelvaro.sfpn.model.ShareFileShareNotification;
import com.pelvaro.sfpn.model.SignatureCompleted;
import com.pelvaro.sfpn.model.SignatureRequested;
import com.pelvaro.sfpn.model.TemplateWithFormPublished;
import com.pelvaro.sfpn.model.WorkflowChangeRequested;
import com.pelvaro.sfpn.model.WorkflowCompleted;
import com.pelvaro.sfpn.model.WorkflowInitiated;
import com.pelvaro.sfpn.model.WorkflowInstance;
import com.pelvaro.sfpn.model.WorkflowNotification;
import com.pelvaro.sfpn.model.WorkflowRejected;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.gsonfire.GsonFireBuilder;
import io.gsonfire.TypeSelector;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Map;

public class ODataGsonFactory {

    /**
     * Built once in the constructor; getGson returns this same instance every time.
     */
    private Gson gson;

    public ODataGsonFactory() {
        // These are the same instances registered below and kept in the fields at the end of the
        // class.
        utilDateAdapter = new UtilDateAdapter();
        sqlDateAdapter = new SqlDateAdapter();
        // The date adapters go on top of the type selectors; registerTypeAdapter binds each to its
        // exact class, so a java.sql.Date value uses the second adapter and not the java.util.Date
        // one.
        GsonBuilder gsonBuilder = createGsonBuilder()
            .registerTypeAdapter(java.util.Date.class, utilDateAdapter)
            .registerTypeAdapter(Date.class, sqlDateAdapter);
        this.gson = gsonBuilder.create();
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Returns the text of the discriminator member of a JSON object, and throws when the member is
     * absent instead of picking a default class.
     */
    private static String readDiscriminator(JsonElement elem, String discriminatorName) {
        // getAsJsonObject throws IllegalStateException when the element is an array, a primitive
        // or null, so selectors only handle JSON objects.
        JsonObject jsonObject = elem.getAsJsonObject();
        // The name is looked up as one literal member key, dot included; it is not treated as a
        // path into a nested object.
        JsonElement discriminatorElement = jsonObject.get(discriminatorName);
        if (null == discriminatorElement) {
            throw new IllegalArgumentException("missing discriminator field: <" + discriminatorName + ">");
        }
        // getAsString turns a number or boolean member into its text, so such values reach the
        // lookup and fail there unless they match a key.
        String discriminator = discriminatorElement.getAsString();
        return discriminator;
    }

    private static Class lookupModelClass(Map<String, Class> modelClasses, String oDataType) {
        // Keys are stored uppercased and the incoming name is uppercased too, which makes the
        // match case-insensitive: workflowCompleted and WORKFLOWCOMPLETED both become the key
        // WORKFLOWCOMPLETED.
        Class modelClass = modelClasses.get(oDataType.toUpperCase());
        // A name missing from this selector's map is an error even when it names a model known to
        // another selector; the message quotes the name as received, before uppercasing.
        if (null == modelClass) {
            throw new IllegalArgumentException("cannot determine model class of name: <" + oDataType + ">");
        }
        return modelClass;
    }

    /**
     * Static and public, it gives the selector setup without the date adapters; each call returns
     * a new builder that the caller can extend before calling create.
     */
    public static GsonBuilder createGsonBuilder() {
        GsonFireBuilder gsonBuilder = new GsonFireBuilder();
        // Each registration ties a declared type to a selector that gson-fire consults when
        // deserializing that type; all twelve selectors read the same odata.type member.
        gsonBuilder.registerTypeSelector(ODataType.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            // The discriminator name is repeated as a local in every selector, so changing it
            // means changing all twelve copies.
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            // The map is rebuilt for every element read, so the selectors keep no state between
            // calls.
            Map<String, Class> modelClasses = new HashMap<>();
            // Keys pass through toUpperCase to match lookupModelClass; a key with lowercase
            // letters would never match, because lookups always use an uppercased name.
            modelClasses.put("Notification".toUpperCase(), Notification.class);
            modelClasses.put("ODataObject".toUpperCase(), ODataObject.class);
            modelClasses.put("RegisteredUser".toUpperCase(), RegisteredUser.class);
            modelClasses.put("Registration".toUpperCase(), Registration.class);
            // Every selector also maps the name of its own declared type, so an element whose
            // discriminator names the base type is read as that base type.
            modelClasses.put("ODataType".toUpperCase(), ODataType.class);
                // With ODataType declared, only these five names resolve; a discriminator such as
                // WorkflowCompleted is absent here and makes the lookup throw.
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // A declared Notification accepts four notification subtypes and Notification itself.
        gsonBuilder.registerTypeSelector(Notification.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("CustomWorkflowNotification".toUpperCase(), CustomWorkflowNotification.class);
            modelClasses.put("RightSignatureNotification".toUpperCase(), RightSignatureNotification.class);
            modelClasses.put("ShareFileNotification".toUpperCase(), ShareFileNotification.class);
            modelClasses.put("WorkflowNotification".toUpperCase(), WorkflowNotification.class);
            modelClasses.put("Notification".toUpperCase(), Notification.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // A declared custom workflow notification resolves to its instance or template subtype, or
        // stays the declared type.
        gsonBuilder.registerTypeSelector(CustomWorkflowNotification.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("CustomWorkflowInstance".toUpperCase(), CustomWorkflowInstance.class);
            modelClasses.put("CustomWorkflowTemplate".toUpperCase(), CustomWorkflowTemplate.class);
            modelClasses.put("CustomWorkflowNotification".toUpperCase(), CustomWorkflowNotification.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // This declared type has one document subtype besides itself.
        gsonBuilder.registerTypeSelector(RightSignatureNotification.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("RightSignatureDocument".toUpperCase(), RightSignatureDocument.class);
            modelClasses.put("RightSignatureNotification".toUpperCase(), RightSignatureNotification.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // This declared type has one share-notification subtype besides itself.
        gsonBuilder.registerTypeSelector(ShareFileNotification.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("ShareFileShareNotification".toUpperCase(), ShareFileShareNotification.class);
            modelClasses.put("ShareFileNotification".toUpperCase(), ShareFileNotification.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // A declared WorkflowNotification resolves only to WorkflowInstance or itself; the
        // concrete workflow outcomes are in the WorkflowInstance selector further down.
        gsonBuilder.registerTypeSelector(WorkflowNotification.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("WorkflowInstance".toUpperCase(), WorkflowInstance.class);
            modelClasses.put("WorkflowNotification".toUpperCase(), WorkflowNotification.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // ApprovalStepCompleted is the only subtype this selector adds under
        // CustomWorkflowInstance.
        gsonBuilder.registerTypeSelector(CustomWorkflowInstance.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("ApprovalStepCompleted".toUpperCase(), ApprovalStepCompleted.class);
            modelClasses.put("CustomWorkflowInstance".toUpperCase(), CustomWorkflowInstance.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // This declared document type accepts three subtypes plus its own name.
        gsonBuilder.registerTypeSelector(RightSignatureDocument.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("DocumentExecuted".toUpperCase(), DocumentExecuted.class);
            modelClasses.put("SignatureCompleted".toUpperCase(), SignatureCompleted.class);
            modelClasses.put("SignatureRequested".toUpperCase(), SignatureRequested.class);
            modelClasses.put("RightSignatureDocument".toUpperCase(), RightSignatureDocument.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // This declared type separates two subtypes from itself.
        gsonBuilder.registerTypeSelector(ShareFileShareNotification.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("ItemShared".toUpperCase(), ItemShared.class);
            modelClasses.put("RequestedFileUploaded".toUpperCase(), RequestedFileUploaded.class);
            modelClasses.put("ShareFileShareNotification".toUpperCase(), ShareFileShareNotification.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        gsonBuilder.registerTypeSelector(CustomWorkflowTemplate.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("TemplateWithFormPublished".toUpperCase(), TemplateWithFormPublished.class);
            modelClasses.put("CustomWorkflowTemplate".toUpperCase(), CustomWorkflowTemplate.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // Example: with WorkflowInstance declared and odata.type WorkflowRejected, the lookup key
        // is WORKFLOWREJECTED and the element is read as WorkflowRejected; an unknown name such as
        // Foo throws IllegalArgumentException quoting <Foo>.
        gsonBuilder.registerTypeSelector(WorkflowInstance.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("WorkflowChangeRequested".toUpperCase(), WorkflowChangeRequested.class);
            modelClasses.put("WorkflowCompleted".toUpperCase(), WorkflowCompleted.class);
            modelClasses.put("WorkflowInitiated".toUpperCase(), WorkflowInitiated.class);
            modelClasses.put("WorkflowRejected".toUpperCase(), WorkflowRejected.class);
            modelClasses.put("WorkflowInstance".toUpperCase(), WorkflowInstance.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // SignatureRequested is one of the document subtypes mapped above, and this selector adds
        // the reminder subtype beneath it.
        gsonBuilder.registerTypeSelector(SignatureRequested.class, new TypeSelector() {
            @Override
            public Class getClassForElement(JsonElement jsonElement) {
            String discriminatorName = "odata.type";
            String oDataType = readDiscriminator(jsonElement, discriminatorName);
            Map<String, Class> modelClasses = new HashMap<>();
            modelClasses.put("ReminderForSignatureRequested".toUpperCase(), ReminderForSignatureRequested.class);
            modelClasses.put("SignatureRequested".toUpperCase(), SignatureRequested.class);
                return lookupModelClass(modelClasses, oDataType);
            }
        });
        // gson-fire turns its registrations into a plain GsonBuilder that carries the selector
        // machinery.
        return gsonBuilder.createGsonBuilder();
    }

    /**
     * Converts java.sql.Date to and from a JSON string; with no dateFormat it writes
     * java.sql.Date.toString (yyyy-mm-dd) and reads ISO 8601 text.
     */
    public static class SqlDateAdapter extends TypeAdapter<Date> {

        /**
         * When non-null, this format replaces the default text for both writing and reading.
         */
        private DateFormat dateFormat;

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // Without a format, toString gives only the day, taken in the JVM's default time
                // zone, with no time of day.
                String dateFormatAsString = (dateFormat == null) ? value.toString() : dateFormat.format(value);
                out.value(dateFormatAsString);
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // nextString would throw on a null token, so a JSON null is consumed here and mapped
            // to a null Date.
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    // nextString also returns the text of a bare JSON number, which is then parsed
                    // like any other string.
                    String date = in.nextString();
                    try {
                        if (dateFormat != null) {
                            return new Date(dateFormat.parse(date).getTime());
                        }
                        // ISO8601Utils returns a java.util.Date, parsing from the start of the
                        // text, and its millisecond value is wrapped into a java.sql.Date.
                        return new Date(ISO8601Utils.parse(date, new ParsePosition(0)).getTime());
                    } catch (ParseException e) {
                        // ParseException is rethrown as JsonParseException, so the failure
                        // surfaces through Gson's own exception type.
                        throw new JsonParseException(e);
                    }
            }
        }
    }

    /**
     * Converts java.util.Date to and from a JSON string; with no dateFormat it writes UTC ISO 8601
     * text with milliseconds and reads ISO 8601 text.
     */
    public static class UtilDateAdapter extends TypeAdapter<java.util.Date> {

        private DateFormat dateFormat;

        @Override
        public void write(JsonWriter out, java.util.Date value)
                throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // format(value, true) keeps milliseconds and gives the instant in UTC with a Z
                // suffix, whatever the JVM time zone.
                String dateFormatAsString = (dateFormat == null) ? ISO8601Utils.format(value, true) : dateFormat.format(value);
                out.value(dateFormatAsString);
            }
        }

        @Override
        public java.util.Date read(JsonReader in) throws IOException {
            // The outer catch also reports any IllegalArgumentException raised while reading as
            // JsonParseException, alongside the ParseException handled inside.
            try {
                switch (in.peek()) {
                    case NULL:
                        in.nextNull();
                        return null;
                    default:
                        String date = in.nextString();
                        try {
                            if (dateFormat != null) {
                                return dateFormat.parse(date);
                            }
                            return ISO8601Utils.parse(date, new ParsePosition(0));
                        } catch (ParseException e) {
                            throw new JsonParseException(e);
                        }
                }
            } catch (IllegalArgumentException e) {
                throw new JsonParseException(e);
            }
        }

    }

    /**
     * The same adapter objects that the constructor registers, so the built Gson reads and writes
     * dates through these instances.
     */
    private UtilDateAdapter utilDateAdapter;
    private SqlDateAdapter sqlDateAdapter;

}
