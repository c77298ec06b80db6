/*
 * Returns one fixed multi-section text on every call, without reading any source or blocking.
 */
package su.obvaza.metro.mip.unloader.service.impl;

import org.springframework.stereotype.Service;

import su.obvaza.metro.mip.unloader.service.api.DataProviderService;

@Service
public class DataProviderServicePlugImpl implements DataProviderService {
    /**
     * Keeps no state: the text block is a compile-time constant, so every call returns the same
     * interned String instance with identical content.
     */
    @Override
    public String getNext() {
        return """
                ### Obvaza:Interchange datafile, version 1.1
                ### sales data begin ###
                {
                  "actorCode": null,\s
                  "backReason": null,\s
                  "baseSum": 26.5,\s
                  "bonusPositions": [],\s
                  "buttonPositions": [],\s
                  "buttonid": null,\s
                  "c_link": 0,\s
                  "cardPositions": [],\s
                  "cashCode": "1",\s
                  "cashType": "POS",\s
                  "certificatePositions": [],\s
                  "clientPositions": [],\s
                  "clientitemid": null,\s
                  "closeWithoutPrint": 0,\s
                  "closed": 1,\s
                  "correctionReason": null,\s
                  "correctionSourceDocDate": null,\s
                  "correctionSourceDocNum": null,\s
                  "correctionType": null,\s
                  "couponPositions": [],\s
                  "customerAddress": null,\s
                  "dateincrement": 0,\s
                  "departmentid": null,\s
                  "deptCode": 0,\s
                  "deptPositions": [
                    {
                      "cashcode": "1",\s
                      "clientitemid": null,\s
                      "departmentcode": 2,\s
                      "departmentid": 75,\s
                      "departmentname": "\\u041e\\u0442\\u0434\\u0435\\u043b 2",\s
                      "documentnumber": "1-000001",\s
                      "documentprefix": null
                    }
                  ],\s
                  "digitalSignatureEgais": null,\s
                  "disc_abs": 0.0,\s
                  "disc_perc": 0.0,\s
                  "docNum": 1,\s
                  "docSum": 26.5,\s
                  "docType": 1,\s
                  "dopdata": 61,\s
                  "failedMoneyPositions": [],\s
                  "fiscalIdentifier": null,\s
                  "fiscaldocument": [],\s
                  "frDocCopy": "\\u0414\\u043e\\u043a\\u0443\\u043c\\u0435\\u043d\\u0442 \\u2116 1",\s
                  "frdocnum": "1",\s
                  "giftPositions": [],\s
                  "identifier": "00010100100000001123905",\s
                  "inventPositions": [
                    {
                      "accountingQuant": 1.0,\s
                      "additionalbarcode": "4600605011560",\s
                      "additionaldata": "",\s
                      "additionalexcisemark": null,\s
                      "agents": null,\s
                      "alcocode": null,\s
                      "alcoholPercent": 0.0,\s
                      "alcosetPositions": [],\s
                      "alctypecode": 0,\s
                      "articul": "",\s
                      "aspectPosition": [],\s
                      "aspectschemecode": null,\s
                      "aspectvaluesetcode": null,\s
                      "barCode": "100",\s
                      "baseSum": 26.5,\s
                      "bcodeMode": "manual",\s
                      "bcode_main": "",\s
                      "bonusPositions": [],\s
                      "buttonid": null,\s
                      "c_link": 0,\s
                      "cashcode": "1",\s
                      "checkmarkresult": null,\s
                      "consultant": null,\s
                      "consultantid": null,\s
                      "customsdeclarationnumber": null,\s
                      "departmentid": 75,\s
                      "deptCode": 2,\s
                      "disc_abs": 0.0,\s
                      "disc_perc": 0.0,\s
                      "discountPositions": [],\s
                      "docnum": "",\s
                      "dopdata": 79,\s
                      "excisemark": null,\s
                      "excisetype": null,\s
                      "expirationdate": null,\s
                      "extdocid": "",\s
                      "extendetoptions": null,\s
                      "finalPrice": 26.5,\s
                      "frnum": 1,\s
                      "gift": null,\s
                      "groupcode": "0",\s
                      "groupname": null,\s
                      "inn": null,\s
                      "inputrawdata": "MTAw",\s
                      "inventCode": "100",\s
                      "kpp": null,\s
                      "manufacturercountrycode": null,\s
                      "markingcode": "",\s
                      "measureCode": 1,\s
                      "medicine": null,\s
                      "minPrice": 23.85,\s
                      "minretailprice": 0.0,\s
                      "modSum": 26.5,\s
                      "name": "\\u0422\\u0412\\u041e\\u0420\\u041e\\u0413 \\u0414\\u0410\\u041d\\u041e\\u041d \\u0414\\u0410\\u041d\\u0418\\u0421\\u0421\\u0418\\u041c\\u041e \\u0411\\u0420\\u0410\\u0412\\u041e \\u0428\\u041e\\u041a\\u041e\\u041b\\u0410\\u0414 135\\u0413",\s
                      "ntin": null,\s
                      "opCode": 50,\s
                      "opid": null,\s
                      "ost_modif": 1,\s
                      "ownertype": 0,\s
                      "packingprice": 0.0,\s
                      "paymentitemid": null,\s
                      "paymentmethod": 0,\s
                      "paymentobject": 0,\s
                      "posNum": 1,\s
                      "posSum": 26.5,\s
                      "posTime": "2024-04-10T12:39:05.000000",\s
                      "prepackaged": 0,\s
                      "price": 26.5,\s
                      "priceIndex": 0,\s
                      "priceMode": 1,\s
                      "priceType": 8,\s
                      "pricedoctype": null,\s
                      "pricevcode": 0,\s
                      "quant": 1.0,\s
                      "quantMode": "default",\s
                      "status": 0,\s
                      "sume": 26.5,\s
                      "supplier": null,\s
                      "tags": null,\s
                      "taracapacity": 0.0,\s
                      "taramode": 0,\s
                      "taxes": [
                        {
                          "taxCode": 4,\s
                          "taxRate": 10.0,\s
                          "taxSum": 2.41
                        },\s
                        {
                          "taxCode": 0,\s
                          "taxRate": 0.0,\s
                          "taxSum": 0.0
                        },\s
                        {
                          "taxCode": 0,\s
                          "taxRate": 0.0,\s
                          "taxSum": 0.0
                        },\s
                        {
                          "taxCode": 0,\s
                          "taxRate": 0.0,\s
                          "taxSum": 0.0
                        },\s
                        {
                          "taxCode": 0,\s
                          "taxRate": 0.0,\s
                          "taxSum": 0.0
                        }
                      ],\s
                      "userCode": "3",\s
                      "vatcode1": 4,\s
                      "vatcode2": 0,\s
                      "vatcode3": 0,\s
                      "vatcode4": 0,\s
                      "vatcode5": 0,\s
                      "vatrate1": 10.0,\s
                      "vatrate2": 0.0,\s
                      "vatrate3": 0.0,\s
                      "vatrate4": 0.0,\s
                      "vatrate5": 0.0,\s
                      "vatsum1": 2.41,\s
                      "vatsum2": 0.0,\s
                      "vatsum3": 0.0,\s
                      "vatsum4": 0.0,\s
                      "vatsum5": 0.0
                    }
                  ],\s
                  "linkeddocumentid": null,\s
                  "modSum": 26.5,\s
                  "moneyPositions": [
                    {
                      "acode": "3",\s
                      "additionaldata": null,\s
                      "authcode": null,\s
                      "balance": 0.0,\s
                      "bond": 0.0,\s
                      "bond_quant": 0,\s
                      "c_link": 0,\s
                      "cardnum": "",\s
                      "cashcode": "1",\s
                      "discnumber": 0,\s
                      "docnum": "",\s
                      "dopdata": 48,\s
                      "endcardnum": "",\s
                      "frnum": 1,\s
                      "merchantid": null,\s
                      "nrate": 0.0,\s
                      "opCode": 70,\s
                      "operationId": null,\s
                      "paymentmethod": 0,\s
                      "posTime": "2024-04-10T12:39:12.000000",\s
                      "slip": null,\s
                      "sourceoperationid": null,\s
                      "sumB": 26.5,\s
                      "sume": 26.5,\s
                      "sumn": 26.5,\s
                      "terminalid": null,\s
                      "userCode": "3",\s
                      "valCode": 1,\s
                      "valName": "\\u0420\\u043e\\u0441\\u0441\\u0438\\u0439\\u0441\\u043a\\u0438\\u0439 \\u0440\\u0443\\u0431\\u043b\\u044c",\s
                      "valutOperation": 0,\s
                      "vsum": 26.5
                    }
                  ],\s
                  "moneyouttype": null,\s
                  "noPdfDigitalSignatureEgais": null,\s
                  "noPdfUrlEgais": null,\s
                  "opid": null,\s
                  "organizationPositions": [],\s
                  "paymentPositions": [],\s
                  "rtext": null,\s
                  "shift": 10,\s
                  "shiftType": null,\s
                  "sourceidentifier": null,\s
                  "stornoPositions": [],\s
                  "sum2m": 26.5,\s
                  "sumcash": 26.5,\s
                  "sume": 26.5,\s
                  "summode": 0,\s
                  "sumn": 26.5,\s
                  "sumnoncash": 0.0,\s
                  "sumother": 0.0,\s
                  "sumtype": -1,\s
                  "timeBeg": "2024-04-10T12:39:05.000000",\s
                  "timeEnd": "2024-04-10T12:39:12.000000",\s
                  "urlEgais": null,\s
                  "userCode": "3",\s
                  "vatsum": 0.0,\s
                  "vbrate": 1.0,\s
                  "verate": 1.0,\s
                  "waybillNumber": null,\s
                  "waybillPrinted": null
                }
                ---
                ### sales data end ###
                ### shift info begin ###
                {
                  "cashCode": "1",\s
                  "cashierstats": [],\s
                  "checkNum1": 1,\s
                  "checkNum2": 1,\s
                  "countrefund": 0,\s
                  "countsale": 1,\s
                  "failedinput": [
                    {
                      "data": "100",\s
                      "datatype": 1,\s
                      "dtime": "2024-04-10T12:39:05.000000",\s
                      "failedinputid": 149,\s
                      "inputsource": 1,\s
                      "message": null,\s
                      "rawdata": "MTAw",\s
                      "scode": "3",\s
                      "success": 1
                    }
                  ],\s
                  "firstchecktime": "2024-04-10T12:39:05.000000",\s
                  "kkms": [],\s
                  "reports": [],\s
                  "shift": 10,\s
                  "shopcode": "1",\s
                  "sumDrawer": 26.5,\s
                  "sumGain": 26.5,\s
                  "sumSale": 26.5,\s
                  "sumgaincash": 26.5,\s
                  "sumgainnoncash": 0.0,\s
                  "sumrefund": 0.0,\s
                  "sumrefundcash": 0.0,\s
                  "sumrefundnoncash": 0.0,\s
                  "sumsalecash": 26.5,\s
                  "sumsalenoncash": 0.0,\s
                  "sumsaleother": 0.0,\s
                  "timeBeg": "2024-04-10T12:39:12.000000",\s
                  "timeEnd": null,\s
                  "type": null,\s
                  "update_time": null,\s
                  "userCode": "3",\s
                  "users": [
                    {
                      "rank": null,\s
                      "usercode": "3",\s
                      "username": "\\u041a\\u0430\\u0441\\u0441\\u0438\\u0440"
                    }
                  ],\s
                  "version": "4.6.254-6527"
                }
                ---
                ### shift info end ###
                """;
    }
}
