/*
 * Player-selectable villager modes, each with a fixed integer used on the network. Any unknown id
 * decodes to DUTIES, which ends control.
 */
package pl.solravo.villagerai.control;

public enum VillagerMode {
    FOLLOW(0),
    WAIT(1),
    DUTIES(2);

    private final int networkId;

    VillagerMode(int networkId) {
        this.networkId = networkId;
    }

    public int networkId() {
        return networkId;
    }

    public static VillagerMode fromNetworkId(int networkId) {
        return switch (networkId) {
            case 0 -> FOLLOW;
            case 1 -> WAIT;
            case 2 -> DUTIES;
            default -> DUTIES;
        };
    }
}
