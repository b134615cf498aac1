/*
 * Replaces the toggle in a settings message with a new one that holds the stored enabled flag and
 * level.
 */
package app.core;

public final class SettingsUpdater implements MessageEditor {

    public final boolean enabled;

    public final int level;

    public SettingsUpdater(boolean z, int i) {
        this.enabled = z;
        this.level = i;
    }

    @Override
    public final void applyTo(SettingsBuilder builder) {
        boolean z = this.enabled;
        int i = this.level;
        int revision = SettingsState.revision;
        ProtoBuilder toggleBuilder = ToggleSetting.newBuilder();
        // copyOnWrite runs before each change so that a message already built elsewhere is not
        // modified. enabled is set only when it differs from the builder's current value, while
        // level is always set.
        if (((ToggleSetting) toggleBuilder.instance).getEnabled() != z) {
            toggleBuilder.copyOnWrite();
            ToggleSetting.setEnabled((ToggleSetting) toggleBuilder.instance, z);
        }
        toggleBuilder.copyOnWrite();
        ToggleSetting.setLevel((ToggleSetting) toggleBuilder.instance, i);
        ToggleSetting toggle = (ToggleSetting) toggleBuilder.build();
        builder.copyOnWrite();
        SettingsMessage.setToggle((SettingsMessage) builder.instance, toggle);
    }
}
