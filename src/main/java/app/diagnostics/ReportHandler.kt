package app.diagnostics

/** The diagnostics report handler; its class is what a crash in report handling is recorded against. */
class ReportHandler
