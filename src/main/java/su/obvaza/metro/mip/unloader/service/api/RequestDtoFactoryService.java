/*
 * Builds RequestDto objects, one kind from a Document and three from a Shift: opening, closing and
 * the Z report of that shift.
 */
package su.obvaza.metro.mip.unloader.service.api;

import su.obvaza.metro.mip.unloader.domen.Document;
import su.obvaza.metro.mip.unloader.domen.Shift;
import su.obvaza.metro.mip.unloader.dto.RequestDto;

public interface RequestDtoFactoryService {
    public RequestDto invoiceRequestDtoFromDocument(Document document);

    public RequestDto openShiftRequestDtoFromShift(Shift shift);

    public RequestDto closeShiftRequestDtoFromShift(Shift shift);

    public RequestDto zReportRequestDtoFromShift(Shift shift);
}
