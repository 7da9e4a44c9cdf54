package path

import core.model.SdkInstance
import trigger.model.PathNode
import java.util.Stack

/** Works on a campaign's trigger path nodes. */
class CampaignPathManager(private val sdkInstance: SdkInstance) {

    /** Unmarks [nodes] and every node below them, so the path waits for its events again. */
    fun resetNodes(nodes: Set<PathNode>) {
        sdkInstance.logger.log { "AlteDor_1.3.0_CampaignPathManager resetCampaignNodes() : " }
        val stack = Stack<PathNode>()
        stack.addAll(nodes)
        while (stack.isNotEmpty()) {
            val node = stack.pop()
            node.marked = false
            stack.addAll(node.children)
        }
    }
}
