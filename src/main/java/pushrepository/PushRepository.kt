package pushrepository

/** The push module's stored state for one instance. */
class PushRepository
