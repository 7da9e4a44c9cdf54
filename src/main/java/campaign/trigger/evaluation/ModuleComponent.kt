package campaign.trigger.evaluation

/** The trigger evaluator module's entry point, which the core looks up to learn the module is in the app. */
class ModuleComponent
