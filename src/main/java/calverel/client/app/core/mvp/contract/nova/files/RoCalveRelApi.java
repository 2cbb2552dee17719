package calverel.client.app.core.mvp.contract.nova.files;

/**
 * The same file commands, as the emergency-video tab uses them.
 */
public interface RoCalveRelApi extends CalveRelApi {
}
