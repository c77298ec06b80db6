/*
 * Loops forever over payloads from the data provider, parsing each into an Aif and replaying its
 * shifts to the remote service through requests built by the factory service. Payloads missing a
 * required field go to the error log repository and are skipped. Shifts are sent in a four-group
 * order, and within a shift requests follow open, invoices, Z-report, close.
 */
package su.obvaza.metro.mip.unloader.app;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import su.obvaza.metro.mip.unloader.db.dao.LoggedError;
import su.obvaza.metro.mip.unloader.db.repository.ErrorLogRepository;
import su.obvaza.metro.mip.unloader.domen.Aif;
import su.obvaza.metro.mip.unloader.domen.AifPayloadMissingError;
import su.obvaza.metro.mip.unloader.domen.AifZreportMissingError;
import su.obvaza.metro.mip.unloader.domen.Document;
import su.obvaza.metro.mip.unloader.domen.Shift;
import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.service.api.DataProviderService;
import su.obvaza.metro.mip.unloader.service.api.MipRestClientService;
import su.obvaza.metro.mip.unloader.service.api.RequestDtoFactoryService;

@Component
public class SalesUnloader {
	
	
	/**
	 * There is no exit: an exception not caught below, for instance one thrown while sending,
	 * leaves the loop and ends the run.
	 */
	public void run() {
		while (true) {
			String data = this.dataProviderService.getNext();
			Aif aif = null;
			try {
				aif = new Aif(data);
			} catch (AifPayloadMissingError | AifZreportMissingError error) {
				// The payload is persisted as an error, logged with its stack trace and dropped
				// without retry.
				LoggedError loggedError = new LoggedError("Missing required field: " + error.getMessage());
				errorLogRepository.save(loggedError);
				log.error("", error);
				continue;
			}
			log.debug("Received aif with {} sales and {} shifts", aif.getDocuments().size(), aif.getShifts().size());


			// Closed shifts come first, then unclosed ones; shifts whose first check is among
			// the received documents are placed in the middle of the order
			List<Shift> orderedShifts = new ArrayList<>();
			// Lets each shift's first check number be tested against the documents received in
			// this same payload.
			Set<Integer> docNums = aif.getDocuments().stream()
					.map(Document::docNum)
					.collect(Collectors.toSet());
			// The four passes partition shifts by two flags, so each lands in exactly one group:
			// e.g. A (closed, first check absent), B (open, present), C (closed, present), D
			// (open, absent) come out A, C, B, D.
			aif.getShifts().stream()
					.filter(s -> !docNums.contains(s.checkNum1()) && s.metroAdditionalInfoClose() != null)
					.forEach(orderedShifts::add);
			aif.getShifts().stream()
					.filter(s -> docNums.contains(s.checkNum1()) && s.metroAdditionalInfoClose() != null)
					.forEach(orderedShifts::add);
			aif.getShifts().stream()
					.filter(s -> docNums.contains(s.checkNum1()) && s.metroAdditionalInfoClose() == null)
					.forEach(orderedShifts::add);
			aif.getShifts().stream()
					.filter(s -> !docNums.contains(s.checkNum1()) && s.metroAdditionalInfoClose() == null)
					.forEach(orderedShifts::add);

			// Only shifts carrying opening info are unloaded
			orderedShifts = orderedShifts.stream()
					.filter(s -> s.metroAdditionalInfoOpen() != null)
					.toList();

			// Documents join a shift by equal shift() values; a shift with none still gets its
			// Z-report and close requests.
			for (Shift shift : orderedShifts) {
				this.unloadShift(shift, aif.getDocuments().stream()
						.filter(d -> d.shift().equals(shift.shift()))
						.toList());
			}
		}
	}

	private void unloadShift(Shift shift, List<Document> documents) {
		// The open request goes only when this shift's first check is among its documents.
		if (documents.stream().anyMatch(e -> e.docNum().equals(shift.checkNum1()))) {
			RequestDto openShiftRequestDto = requestDtoFactoryService.openShiftRequestDtoFromShift(shift);
			log.trace("Construct open shift dto {} from shift {}", openShiftRequestDto, shift);
			mipRestClientService.send(openShiftRequestDto);
		}
		// Only documents with additional info become invoices, sent by ascending number: 7, 3, 5
		// go out as 3, 5, 7.
		for (Document document : documents.stream()
				.filter(d -> d.metroAdditionalInfo() != null)
				.sorted(Comparator.comparingInt(Document::docNum))
				.toList()) {
			RequestDto invoiceRequestDto = requestDtoFactoryService.invoiceRequestDtoFromDocument(document);
			log.trace("Construct invoice {} from document {}", invoiceRequestDto, document);
			mipRestClientService.send(invoiceRequestDto);
		}
		// Z-report and close are checked separately, so a shift may send either, both or neither,
		// with the Z-report first.
		if (shift.metroAdditionalInfoZReport() != null) {
			RequestDto zReportRequestDto = requestDtoFactoryService.zReportRequestDtoFromShift(shift);
			log.trace("Construct z report dto {} from shift {}", zReportRequestDto, shift);
			mipRestClientService.send(zReportRequestDto);
		}
		if (shift.metroAdditionalInfoClose() != null) {
			RequestDto closeShiftRequestDto = requestDtoFactoryService.closeShiftRequestDtoFromShift(shift);
			log.trace("Construct close shift dto {} from shift {}", closeShiftRequestDto, shift);
			mipRestClientService.send(closeShiftRequestDto);
		}
	}

	private static final Logger log = LoggerFactory.getLogger(SalesUnloader.class);

	private final DataProviderService dataProviderService;
	private final RequestDtoFactoryService requestDtoFactoryService;
	private final MipRestClientService mipRestClientService;
	private final ErrorLogRepository errorLogRepository;


	public SalesUnloader(final DataProviderService dataProviderService, final RequestDtoFactoryService requestDtoFactoryService, final MipRestClientService mipRestClientService, final ErrorLogRepository errorLogRepository) {
		this.dataProviderService = dataProviderService;
		this.requestDtoFactoryService = requestDtoFactoryService;
		this.mipRestClientService = mipRestClientService;
		this.errorLogRepository = errorLogRepository;
	}

}
