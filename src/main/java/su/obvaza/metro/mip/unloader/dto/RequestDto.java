/*
 * Request message made of a header and a payload string; Jackson maps the header's capitalised
 * JSON names such as UUID, Key1 or Salesline onto camel-case record components through
 * JsonProperty. The nested builder collects the fifteen header values one at a time, and build
 * passes them to the canonical constructor in declaration order, so any value never set becomes
 * null. ResponseDao copies the header's UUID, insert timestamp and four keys when a response is
 * stored, so those components travel into the responses collection.
 */
package su.obvaza.metro.mip.unloader.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An absent msbHeader deserializes as null, and ResponseDao's constructor then fails when reading
 * it.
 */
public record RequestDto(MsbHeader msbHeader, String payload) {
    /**
     * The JSON name Salesline has a lower-case l while the component is salesLine; both spellings
     * must stay as they are for mapping to work.
     */
    public record MsbHeader(
            @JsonProperty("Operation")
            String operation,
            @JsonProperty("MSBHeaderVersion")
            String msbHeaderVersion,
            @JsonProperty("Service")
            String service,
            @JsonProperty("Store")
            String store,
            @JsonProperty("UUID")
            String uuid,
            @JsonProperty("InsertTimestamp")
            String insertTimestamp,
            @JsonProperty("ServiceVersion")
            String serviceVersion,
            @JsonProperty("Country")
            String country,
            @JsonProperty("Key4")
            String key4,
            @JsonProperty("Key3")
            String key3,
            @JsonProperty("Key2")
            String key2,
            @JsonProperty("Key1")
            String key1,
            @JsonProperty("Salesline")
            String salesLine,
            @JsonProperty("SourceApplication")
            String sourceApplication,
            @JsonProperty("TargetApplication")
            String targetApplication
    ) {
        /**
         * Starts an empty builder; its constructor is package-private, so code outside this
         * package must come through here.
         */
        public static MsbHeaderBuilder builder() {
            return new MsbHeaderBuilder();
        }

        /**
         * Mutable accumulator with unsynchronized fields: each setter overwrites its field and
         * returns the same builder for chaining, so calling a setter twice keeps the last value.
         */
        public static class MsbHeaderBuilder {

            /**
             * Each field mirrors one MsbHeader component and stays null until its setter runs.
             */
            private String operation;

            private String msbHeaderVersion;

            private String service;

            private String store;

            private String uuid;

            private String insertTimestamp;

            private String serviceVersion;

            private String country;

            private String key4;

            private String key3;

            private String key2;

            private String key1;

            private String salesLine;

            private String sourceApplication;

            private String targetApplication;

            /**
             * Package-private so other packages obtain builders only via MsbHeader.builder().
             */
            MsbHeaderBuilder() {
            }

            /**
             * Setters carry the same JSON names as the matching record components; renaming one
             * side without the other makes the two name sets disagree.
             */
            @JsonProperty("Operation")
            public MsbHeaderBuilder operation(final String operation) {
                this.operation = operation;
                return this;
            }

            @JsonProperty("MSBHeaderVersion")
            public MsbHeaderBuilder msbHeaderVersion(final String msbHeaderVersion) {
                this.msbHeaderVersion = msbHeaderVersion;
                return this;
            }

            @JsonProperty("Service")
            public MsbHeaderBuilder service(final String service) {
                this.service = service;
                return this;
            }

            @JsonProperty("Store")
            public MsbHeaderBuilder store(final String store) {
                this.store = store;
                return this;
            }

            /**
             * uuid becomes the identifier of a stored ResponseDao, so headers sharing a value
             * refer to the same stored document.
             */
            @JsonProperty("UUID")
            public MsbHeaderBuilder uuid(final String uuid) {
                this.uuid = uuid;
                return this;
            }

            /**
             * Kept as raw text; nothing here parses or validates the timestamp format.
             */
            @JsonProperty("InsertTimestamp")
            public MsbHeaderBuilder insertTimestamp(final String insertTimestamp) {
                this.insertTimestamp = insertTimestamp;
                return this;
            }

            @JsonProperty("ServiceVersion")
            public MsbHeaderBuilder serviceVersion(final String serviceVersion) {
                this.serviceVersion = serviceVersion;
                return this;
            }

            @JsonProperty("Country")
            public MsbHeaderBuilder country(final String country) {
                this.country = country;
                return this;
            }

            /**
             * Keys 4 to 1 are copied by ResponseDao into its own fields of the same names.
             */
            @JsonProperty("Key4")
            public MsbHeaderBuilder key4(final String key4) {
                this.key4 = key4;
                return this;
            }

            @JsonProperty("Key3")
            public MsbHeaderBuilder key3(final String key3) {
                this.key3 = key3;
                return this;
            }

            @JsonProperty("Key2")
            public MsbHeaderBuilder key2(final String key2) {
                this.key2 = key2;
                return this;
            }

            @JsonProperty("Key1")
            public MsbHeaderBuilder key1(final String key1) {
                this.key1 = key1;
                return this;
            }

            /**
             * The method is salesLine but the JSON name is Salesline, matching the record
             * component.
             */
            @JsonProperty("Salesline")
            public MsbHeaderBuilder salesLine(final String salesLine) {
                this.salesLine = salesLine;
                return this;
            }

            @JsonProperty("SourceApplication")
            public MsbHeaderBuilder sourceApplication(final String sourceApplication) {
                this.sourceApplication = sourceApplication;
                return this;
            }

            @JsonProperty("TargetApplication")
            public MsbHeaderBuilder targetApplication(final String targetApplication) {
                this.targetApplication = targetApplication;
                return this;
            }

            /**
             * Fields are passed by position; since all are Strings, a swapped argument would still
             * compile but put values into the wrong components, so the order must follow the
             * record declaration exactly.
             */
            public MsbHeader build() {
                return new MsbHeader(operation, msbHeaderVersion, service, store, uuid,
                        insertTimestamp, serviceVersion, country, key4, key3,
                        key2, key1, salesLine, sourceApplication, targetApplication);
            }

            /**
             * Describes the builder's current values, printing null for unset ones, not a built
             * header.
             */
            @Override
            public String toString() {
                return "RequestDto.MsbHeader.MsbHeaderBuilder("
                        + "operation=" + operation
                        + ", msbHeaderVersion=" + msbHeaderVersion
                        + ", service=" + service
                        + ", store=" + store
                        + ", uuid=" + uuid
                        + ", insertTimestamp=" + insertTimestamp
                        + ", serviceVersion=" + serviceVersion
                        + ", country=" + country
                        + ", key4=" + key4
                        + ", key3=" + key3
                        + ", key2=" + key2
                        + ", key1=" + key1
                        + ", salesLine=" + salesLine
                        + ", sourceApplication=" + sourceApplication
                        + ", targetApplication=" + targetApplication
                        + ")";
            }
        }
    }
}
