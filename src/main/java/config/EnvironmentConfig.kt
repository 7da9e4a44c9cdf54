package config

import environment.SdkEnvironment

class EnvironmentConfig(var environment: SdkEnvironment = SdkEnvironment.DEFAULT)
