package app.network

import android.content.Context

/**
 * What NetworkAdHelper keeps for every kind but 8: the context it was built with (InitTask reads
 * the kind-0 singleton's as the npth network config, so it is a NetworkConfig).
 */
class ContextNetworkConfig(@JvmField val context: Context) : NetworkConfig()
