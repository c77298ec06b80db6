/*
 * Gathers header values for outgoing messages, split into values shared by every request and
 * values chosen per request kind for invoice, Z-report, open-shift and close-shift requests.
 * Property-backed fields take the text after the colon when their property is unset, while
 * operation, country and source application are literals that no property can change. The
 * no-argument constructor serves Spring injection; the other sets every field directly.
 */
package su.obvaza.metro.mip.unloader.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MsbHeaderDefaultValuesConfig {

    /**
     * A literal, not a placeholder: under Spring injection the field is "send" whatever the
     * properties say.
     */
    @Value("send")
    private String operation;

    @Value("${msb-header.version:1.1}")
    private String msbHeaderVersion;

    /**
     * Invoice and Z-report share one default service name, so both kinds go out under the same
     * service unless either property is set.
     */
    @Value("${msb-header.invoice.service.name:SCOInvoiceUpload}")
    private String invoiceServiceName;

    @Value("${msb-header.z-report.service.name:SCOInvoiceUpload}")
    private String zReportServiceName;

    /**
     * Open and close shift also share a default, distinct from the invoice and Z-report one.
     */
    @Value("${msb-header.shift.open.service.name:SCOInvoiceShiftUpload}")
    private String openShiftServiceName;

    @Value("${msb-header.shift.close.service.name:SCOInvoiceShiftUpload}")
    private String closeShiftServiceName;

    @Value("${msb-header.service.version:1}")
    private String serviceVersion;

    @Value("RU")
    private String country;

    @Value("${msb-header.sales-line:MCC}")
    private String salesLine;

    @Value("SCO")
    private String sourceApplication;

    /**
     * With the property unset this field holds an empty string rather than null; the three
     * target-application fields below behave the same way.
     */
    @Value("${msb-header.invoice.target.application:}")
    private String invoiceTargetApplication;

    @Value("${msb-header.z-report.target.application:}")
    private String zReportTargetApplication;

    @Value("${msb-header.shift.open.target.application:}")
    private String openShiftTargetApplication;

    @Value("${msb-header.shift.close.target.application:}")
    private String closeShiftTargetApplication;

    public String getOperation() {
        return operation;
    }

    public String getMsbHeaderVersion() {
        return msbHeaderVersion;
    }

    public String getInvoiceServiceName() {
        return invoiceServiceName;
    }

    public String getZReportServiceName() {
        return zReportServiceName;
    }

    public String getOpenShiftServiceName() {
        return openShiftServiceName;
    }

    public String getCloseShiftServiceName() {
        return closeShiftServiceName;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public String getCountry() {
        return country;
    }

    public String getSalesLine() {
        return salesLine;
    }

    public String getSourceApplication() {
        return sourceApplication;
    }

    public String getInvoiceTargetApplication() {
        return invoiceTargetApplication;
    }

    public String getZReportTargetApplication() {
        return zReportTargetApplication;
    }

    public String getOpenShiftTargetApplication() {
        return openShiftTargetApplication;
    }

    public String getCloseShiftTargetApplication() {
        return closeShiftTargetApplication;
    }

    public MsbHeaderDefaultValuesConfig() {
    }

    /**
     * Arguments are assigned in declared order; with fourteen String parameters of the same type,
     * swapped arguments still compile, so callers must match the order exactly.
     */
    public MsbHeaderDefaultValuesConfig(final String operation, final String msbHeaderVersion, final String invoiceServiceName, final String zReportServiceName, final String openShiftServiceName, final String closeShiftServiceName, final String serviceVersion, final String country, final String salesLine, final String sourceApplication, final String invoiceTargetApplication, final String zReportTargetApplication, final String openShiftTargetApplication, final String closeShiftTargetApplication) {
        this.operation = operation;
        this.msbHeaderVersion = msbHeaderVersion;
        this.invoiceServiceName = invoiceServiceName;
        this.zReportServiceName = zReportServiceName;
        this.openShiftServiceName = openShiftServiceName;
        this.closeShiftServiceName = closeShiftServiceName;
        this.serviceVersion = serviceVersion;
        this.country = country;
        this.salesLine = salesLine;
        this.sourceApplication = sourceApplication;
        this.invoiceTargetApplication = invoiceTargetApplication;
        this.zReportTargetApplication = zReportTargetApplication;
        this.openShiftTargetApplication = openShiftTargetApplication;
        this.closeShiftTargetApplication = closeShiftTargetApplication;
    }

}
