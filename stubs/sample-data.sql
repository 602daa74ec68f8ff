-- Sample Control-M jobs and conditions for the example: INSERT statements, separated by lines holding only "/".
INSERT INTO ControlmJobs VALUES
(1, 'PAYR010', 'PAYROLL', 'PAY_CALC', 'PAY_DAILY', 'PAYR010', 'Extract time sheets', 'CTMPROD', 'Control-M', 501, 'PAYR010', 1, 1, 42, 72, 'jcl/PAYROLL/PAYR010.jcl'),
(2, 'PAYR020', 'PAYROLL', 'PAY_CALC', 'PAY_DAILY', 'PAYR020', 'Compute gross pay', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(3, 'PAYR030', 'PAYROLL', 'PAY_REPORT', 'PAY_DAILY', 'PAYR030', 'Post payroll to ledger', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(4, 'BILL010', 'BILLING', 'INVOICE', 'BILL_DAILY', 'BILL010', 'Build invoices', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(5, 'BILL020', 'BILLING', 'INVOICE', 'BILL_DAILY', 'BILL020', 'Print invoices', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(6, 'BILL030', 'BILLING', 'DUNNING', 'BILL_DAILY', 'BILL030', 'Send reminders', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(7, 'RPT010', 'REPORTING', 'FINANCE', 'MONTH_END', 'RPT010', 'Revenue report', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(8, 'RPT020', 'REPORTING', 'FINANCE', 'MONTH_END', 'RPT020', 'Cost report', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(9, 'HKP010', NULL, NULL, 'MONTH_END', 'HKP010', 'Purge work files', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL),
(10, 'ARC010', 'REPORTING', 'ARCHIVE', 'MONTH_END', 'ARC010', 'Archive old reports', 'CTMPROD', 'Control-M', NULL, NULL, NULL, NULL, NULL, NULL, NULL)
/
INSERT INTO ControlmConditions VALUES
(1, 'PAYR010-OK', 1, 'OUT', NULL, 'ODAT'),
(1, 'PAYR010-OK', 2, 'IN', 'AND', 'ODAT'),
(1, 'PAYR010-OK', 3, 'IN', 'AND', 'ODAT'),
(2, 'PAYR020-OK', 2, 'OUT', NULL, 'ODAT'),
(2, 'PAYR020-OK', 4, 'IN', 'AND', 'ODAT'),
(3, 'PAYR020-DONE', 2, 'OUT', NULL, 'ODAT'),
(3, 'PAYR020-DONE', 4, 'IN', 'OR', 'PREV'),
(4, 'BILL010-OK', 4, 'OUT', NULL, 'ODAT'),
(4, 'BILL010-OK', 5, 'IN', 'AND', 'ODAT'),
(4, 'BILL010-OK', 6, 'IN', 'AND', 'ODAT'),
(5, 'BILL020-OK', 5, 'OUT', NULL, 'ODAT'),
(5, 'BILL020-OK', 7, 'IN', 'AND', 'ODAT'),
(6, 'BILL030-OK', 6, 'OUT', NULL, 'ODAT'),
(6, 'BILL030-OK', 9, 'IN', 'AND', 'ODAT'),
(7, 'GLX900-OK', 3, 'IN', 'AND', 'PREV'),
(8, 'RPT010-OK', 7, 'OUT', NULL, 'ODAT')
/
