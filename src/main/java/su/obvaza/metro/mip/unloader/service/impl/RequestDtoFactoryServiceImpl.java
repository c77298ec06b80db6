/*
 * Builds outgoing request DTOs for four message kinds: an invoice from a Document, and open-shift,
 * close-shift and Z-report messages from a Shift. Each method fills an MsbHeader mostly from the
 * shared header defaults config. The store code comes from the source, and the service and target
 * application names come from the config entries for that kind. The four key fields and the
 * payload come from the additional-info block that matches the kind. Each call gets a new random
 * UUID and the current local time, so repeated calls on the same input produce headers with
 * different ids.
 */
package su.obvaza.metro.mip.unloader.service.impl;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

import su.obvaza.metro.mip.unloader.config.MsbHeaderDefaultValuesConfig;
import su.obvaza.metro.mip.unloader.domen.Document;
import su.obvaza.metro.mip.unloader.domen.Shift;
import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.dto.RequestDto.MsbHeader;
import su.obvaza.metro.mip.unloader.service.api.RequestDtoFactoryService;

@Service
@RequiredArgsConstructor
public class RequestDtoFactoryServiceImpl implements RequestDtoFactoryService {
    private final MsbHeaderDefaultValuesConfig msbHeaderDefaultValuesConfig;

    @Override
    public RequestDto invoiceRequestDtoFromDocument(Document document) {
        MsbHeader msbHeader = MsbHeader.builder()
                .operation(msbHeaderDefaultValuesConfig.getOperation())
                .msbHeaderVersion(msbHeaderDefaultValuesConfig.getMsbHeaderVersion())
                .service(msbHeaderDefaultValuesConfig.getInvoiceServiceName())
                .store(document.shopcode())
                .uuid(UUID.randomUUID().toString())
                .insertTimestamp(getDateTimeNow())
                .serviceVersion(msbHeaderDefaultValuesConfig.getServiceVersion())
                .country(msbHeaderDefaultValuesConfig.getCountry())
                .key4(document.metroAdditionalInfo().key4())
                .key3(document.metroAdditionalInfo().key3())
                .key2(document.metroAdditionalInfo().key2())
                .key1(document.metroAdditionalInfo().key1())
                .salesLine(msbHeaderDefaultValuesConfig.getSalesLine())
                .sourceApplication(msbHeaderDefaultValuesConfig.getSourceApplication())
                .targetApplication(msbHeaderDefaultValuesConfig.getInvoiceTargetApplication())
                .build();
        
        // The payload is placed in the DTO as the accessor returns it, without conversion.
        return new RequestDto(msbHeader, document.metroAdditionalInfo().payload());
    }

    @Override
    public RequestDto openShiftRequestDtoFromShift(Shift shift) {
        MsbHeader msbHeader = MsbHeader.builder()
                .operation(msbHeaderDefaultValuesConfig.getOperation())
                .msbHeaderVersion(msbHeaderDefaultValuesConfig.getMsbHeaderVersion())
                .service(msbHeaderDefaultValuesConfig.getOpenShiftServiceName())
                .store(shift.shopcode())
                .uuid(UUID.randomUUID().toString())
                .insertTimestamp(getDateTimeNow())
                .serviceVersion(msbHeaderDefaultValuesConfig.getServiceVersion())
                .country(msbHeaderDefaultValuesConfig.getCountry())
                .key4(shift.metroAdditionalInfoOpen().key4())
                .key3(shift.metroAdditionalInfoOpen().key3())
                .key2(shift.metroAdditionalInfoOpen().key2())
                .key1(shift.metroAdditionalInfoOpen().key1())
                .salesLine(msbHeaderDefaultValuesConfig.getSalesLine())
                .sourceApplication(msbHeaderDefaultValuesConfig.getSourceApplication())
                .targetApplication(msbHeaderDefaultValuesConfig.getOpenShiftTargetApplication())
                .build();

        return new RequestDto(msbHeader, shift.metroAdditionalInfoOpen().payload());
    }

    @Override
    public RequestDto closeShiftRequestDtoFromShift(Shift shift) {
        MsbHeader msbHeader = MsbHeader.builder()
                .operation(msbHeaderDefaultValuesConfig.getOperation())
                .msbHeaderVersion(msbHeaderDefaultValuesConfig.getMsbHeaderVersion())
                .service(msbHeaderDefaultValuesConfig.getCloseShiftServiceName())
                .store(shift.shopcode())
                .uuid(UUID.randomUUID().toString())
                .insertTimestamp(getDateTimeNow())
                .serviceVersion(msbHeaderDefaultValuesConfig.getServiceVersion())
                .country(msbHeaderDefaultValuesConfig.getCountry())
                .key4(shift.metroAdditionalInfoClose().key4())
                .key3(shift.metroAdditionalInfoClose().key3())
                .key2(shift.metroAdditionalInfoClose().key2())
                .key1(shift.metroAdditionalInfoClose().key1())
                .salesLine(msbHeaderDefaultValuesConfig.getSalesLine())
                .sourceApplication(msbHeaderDefaultValuesConfig.getSourceApplication())
                .targetApplication(msbHeaderDefaultValuesConfig.getCloseShiftTargetApplication())
                .build();

        return new RequestDto(msbHeader, shift.metroAdditionalInfoClose().payload());
    }

    @Override
    public RequestDto zReportRequestDtoFromShift(Shift shift) {
        MsbHeader msbHeader = MsbHeader.builder()
                .operation(msbHeaderDefaultValuesConfig.getOperation())
                .msbHeaderVersion(msbHeaderDefaultValuesConfig.getMsbHeaderVersion())
                .service(msbHeaderDefaultValuesConfig.getZReportServiceName())
                .store(shift.shopcode())
                .uuid(UUID.randomUUID().toString())
                .insertTimestamp(getDateTimeNow())
                .serviceVersion(msbHeaderDefaultValuesConfig.getServiceVersion())
                .country(msbHeaderDefaultValuesConfig.getCountry())
                .key4(shift.metroAdditionalInfoZReport().key4())
                .key3(shift.metroAdditionalInfoZReport().key3())
                .key2(shift.metroAdditionalInfoZReport().key2())
                .key1(shift.metroAdditionalInfoZReport().key1())
                .salesLine(msbHeaderDefaultValuesConfig.getSalesLine())
                .sourceApplication(msbHeaderDefaultValuesConfig.getSourceApplication())
                .targetApplication(msbHeaderDefaultValuesConfig.getZReportTargetApplication())
                .build();

        return new RequestDto(msbHeader, shift.metroAdditionalInfoZReport().payload());
    }

    /**
     * Formats local wall-clock time to milliseconds with no zone or offset, so 5 ms past 10:15:02
     * appears as 10:15:02.005 after the T. The value depends on the JVM's default zone. A new
     * formatter is created on each call.
     */
    private String getDateTimeNow() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
    }
}
