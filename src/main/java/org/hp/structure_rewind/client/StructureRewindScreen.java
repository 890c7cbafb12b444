/*
 * Container screen that lists the menu's structure targets on the left and a 3D block preview of
 * the selected one on the right. Clicking a row records the selection, wipes the shared
 * ClientPreviewState and sends the chosen index to the server. The preview only draws what
 * ClientPreviewState holds, so the panel stays empty until server packets fill it. The reset
 * button stays inert until a row is chosen, then sends the selected index with the entity checkbox
 * state. m_7379_ and m_7861_ also clear the shared state so no outline outlives the screen.
 */
package org.hp.structure_rewind.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.hp.structure_rewind.StructureTarget;
import org.hp.structure_rewind.menu.StructureRewindMenu;
import org.hp.structure_rewind.network.NetworkHandler;

@OnlyIn(Dist.CLIENT)
public final class StructureRewindScreen extends AbstractContainerScreen<StructureRewindMenu> {
    private static final ResourceLocation PANEL_TEXTURE =
            new ResourceLocation("structure_rewind", "textures/gui/structure_rewind_panel.png");
    private static final int LIST_X = 10;
    private static final int LIST_Y = 34;
    private static final int LIST_WIDTH = 135;
    private static final int LIST_HEIGHT = 200;
    private static final int ROW_HEIGHT = 18;
    /**
     * Eleven rows of 18 pixels take 198 of the list's 200 pixels, so the last visible row is never
     * clipped.
     */
    private static final int VISIBLE_ROWS = 11;
    private static final int PREVIEW_X = 160;
    private static final int PREVIEW_Y = 40;
    private static final int PREVIEW_WIDTH = 350;
    private static final int PREVIEW_HEIGHT = 205;
    /**
     * The right panel runs from here to f_97726_ - 10, which is 510 = PREVIEW_X + PREVIEW_WIDTH.
     */
    private static final int RIGHT_PANEL_X = 150;
    private static final int RIGHT_PANEL_BOTTOM = 298;
    private static final int CHECKBOX_Y = 250;
    private static final int BUTTON_Y = 274;

    /**
     * Index of the first target shown; kept between 0 and size - VISIBLE_ROWS by the scroll
     * handler.
     */
    private int scrollOffset;
    /**
     * -1 means no row chosen yet; sendReset refuses to send while it is out of range.
     */
    private int selectedIndex = -1;
    private Button resetButton;
    private Checkbox clearEntitiesCheckbox;

    /**
     * 520 = PREVIEW_X + PREVIEW_WIDTH + 10 margin, and 308 = RIGHT_PANEL_BOTTOM + 10, so both
     * panels fit inside the size set here.
     */
    public StructureRewindScreen(StructureRewindMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 520;
        this.f_97727_ = 308;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        this.clearEntitiesCheckbox = this.m_142416_(new Checkbox(
                this.f_97735_ + PREVIEW_X,
                this.f_97736_ + CHECKBOX_Y,
                PREVIEW_WIDTH,
                20,
                Component.m_237115_("screen.structure_rewind.clear_entities"),
                false
        ));

        this.resetButton = this.m_142416_(Button.m_253074_(
                        Component.m_237115_("screen.structure_rewind.reset"),
                        button -> this.sendReset()
                )
                .m_252987_(this.f_97735_ + PREVIEW_X, this.f_97736_ + BUTTON_Y, PREVIEW_WIDTH, 20)
                .m_253136_());
        // Starts false and is set true only when m_6375_ accepts a row click.
        this.resetButton.f_93623_ = false;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The texture sheet is 1536 by 1024, and only the screen-sized corner is drawn.
        graphics.m_280163_(PANEL_TEXTURE, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 1536, 1024);
        graphics.m_280509_(this.f_97735_ + LIST_X, this.f_97736_ + LIST_Y, this.f_97735_ + LIST_X + LIST_WIDTH, this.f_97736_ + LIST_Y + LIST_HEIGHT, 0xB820242C);
        graphics.m_280509_(this.f_97735_ + RIGHT_PANEL_X, this.f_97736_ + LIST_Y, this.f_97735_ + this.f_97726_ - 10, this.f_97736_ + RIGHT_PANEL_BOTTOM, 0xB820242C);
        // A 1-pixel line along the list's bottom edge, from LIST_Y + LIST_HEIGHT to one pixel
        // below.
        graphics.m_280509_(this.f_97735_ + LIST_X, this.f_97736_ + LIST_Y + LIST_HEIGHT, this.f_97735_ + LIST_X + LIST_WIDTH, this.f_97736_ + LIST_Y + LIST_HEIGHT + 1, 0xFF707070);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, 10, 10, 0xFFFFFF, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.structure_rewind.targets"), LIST_X, 22, 0xD0D0D0, false);

        // Text here uses panel-local coordinates, whereas the clip rectangle takes screen
        // coordinates, so only the clip adds f_97735_ and f_97736_.
        graphics.m_280588_(
                this.f_97735_ + LIST_X,
                this.f_97736_ + LIST_Y,
                this.f_97735_ + LIST_X + LIST_WIDTH,
                this.f_97736_ + LIST_Y + LIST_HEIGHT
        );
        if (this.f_97732_.targets().isEmpty()) {
            graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.structure_rewind.empty"), LIST_X + 6, LIST_Y + 12, 0xE0E0E0, false);
        } else {
            // With 15 targets and scrollOffset 4, end is min(15, 15) = 15, so targets 4 to 14 are
            // drawn as rows 0 to 10.
            int end = Math.min(this.f_97732_.targets().size(), this.scrollOffset + VISIBLE_ROWS);
            for (int index = this.scrollOffset; index < end; index++) {
                int row = index - this.scrollOffset;
                StructureTarget target = this.f_97732_.targets().get(index);
                int color = index == this.selectedIndex ? 0xFFFFA040 : 0xFFFFFF;
                graphics.m_280614_(
                        this.f_96547_,
                        structureName(target.structureId()),
                        LIST_X + 6,
                        LIST_Y + 5 + row * ROW_HEIGHT,
                        color,
                        false
                );
            }
        }
        // Ends the list clip before the preview, which sets its own clip.
        graphics.m_280618_();

        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.structure_rewind.preview_title"), PREVIEW_X, 22, 0xD0D0D0, false);
        this.renderStructurePreview(graphics);

        // Sits at 244, just under the list's bottom edge at 234.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.structure_rewind.scroll_hint"), LIST_X, CHECKBOX_Y - 6, 0xA0A0A0, false);
    }

    /**
     * Tries a plain structure key, then a key under this mod's own prefix, then a generated name;
     * for "example:ruins/old_tower" the keys are structure.example.ruins.old_tower and
     * structure.structure_rewind.example.ruins.old_tower.
     */
    private static Component structureName(ResourceLocation structureId) {
        String path = structureId.m_135815_().replace('/', '.');
        String externalKey = "structure." + structureId.m_135827_() + "." + path;
        String ownKey = "structure.structure_rewind." + structureId.m_135827_() + "." + path;
        if (I18n.m_118936_(externalKey)) {
            return Component.m_237115_(externalKey);
        }
        if (I18n.m_118936_(ownKey)) {
            return Component.m_237115_(ownKey);
        }
        return Component.m_237113_(readablePath(structureId.m_135815_()));
    }

    /**
     * Splits on both '/' and '_' and capitalises each word: "ruins/old_tower" becomes "Ruins Old
     * Tower".
     */
    private static String readablePath(String path) {
        String[] words = path.replace('/', '_').split("_");
        StringBuilder readable = new StringBuilder();
        for (String word : words) {
            // Leading, trailing or doubled separators yield empty pieces, which are skipped so no
            // stray spaces appear.
            if (word.isEmpty()) {
                continue;
            }
            if (readable.length() > 0) {
                readable.append(' ');
            }
            readable.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return readable.toString();
    }

    private void renderStructurePreview(GuiGraphics graphics) {
        graphics.m_280509_(PREVIEW_X, PREVIEW_Y, PREVIEW_X + PREVIEW_WIDTH, PREVIEW_Y + PREVIEW_HEIGHT, 0xD8151820);
        // The dark backdrop is always drawn; the model is skipped until blocks and a box have
        // arrived.
        if (ClientPreviewState.previewBlocks().isEmpty() || ClientPreviewState.totalBox() == null || this.f_96541_ == null || this.f_96541_.f_91073_ == null) {
            return;
        }

        BoundingBox box = ClientPreviewState.totalBox();
        float width = box.m_162399_() - box.m_162395_() + 1.0F;
        float height = box.m_162400_() - box.m_162396_() + 1.0F;
        float depth = box.m_162401_() - box.m_162398_() + 1.0F;
        // The largest side is fitted into 200 units, capped at 10 per block: a 40-wide box gets 5,
        // a 10-wide box gets 10 rather than 20.
        float scale = Math.min(10.0F, 200.0F / Math.max(width, Math.max(height, depth)));
        int sampleStep = ClientPreviewState.sampleStep();

        PoseStack poseStack = graphics.m_280168_();
        MultiBufferSource.BufferSource bufferSource = this.f_96541_.m_91269_().m_110104_();
        poseStack.m_85836_();
        // Horizontal anchor is the preview's centre, 160 + 175 = 335.
        poseStack.m_252880_(PREVIEW_X + PREVIEW_WIDTH * 0.5F, 195.8F, 160.0F);
        // GUI y grows downwards, so y is flipped to stand the structure upright.
        poseStack.m_85841_(scale, -scale, scale);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(28.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-42.0F));
        // Shifts by half the box size so the box centre sits on the anchor; block x, y, z are
        // therefore used as offsets from the box's minimum corner, not as world positions.
        poseStack.m_252880_(-width * 0.5F, -height * 0.5F, -depth * 0.5F);

        RenderSystem.enableDepthTest();
        // The clip takes screen coordinates, unlike the backdrop fill above, so it adds the screen
        // origin.
        graphics.m_280588_(
                this.f_97735_ + PREVIEW_X,
                this.f_97736_ + PREVIEW_Y,
                this.f_97735_ + PREVIEW_X + PREVIEW_WIDTH,
                this.f_97736_ + PREVIEW_Y + PREVIEW_HEIGHT
        );
        for (NetworkHandler.PreviewBlock previewBlock : ClientPreviewState.previewBlocks()) {
            // Negative state ids carry no block and are skipped before lookup.
            if (previewBlock.stateId() < 0) {
                continue;
            }
            BlockState state = Block.m_49803_(previewBlock.stateId());
            if (state.m_60795_()) {
                continue;
            }

            poseStack.m_85836_();
            poseStack.m_252880_(previewBlock.x(), previewBlock.y(), previewBlock.z());
            // Each sample stands for a sampleStep cube, so with step 2 every drawn block covers 2
            // by 2 by 2 cells and fills the gaps between samples.
            poseStack.m_85841_(sampleStep, sampleStep, sampleStep);
            this.f_96541_.m_91289_().m_110912_(
                    state,
                    poseStack,
                    bufferSource,
                    15728880,
                    OverlayTexture.f_118083_
            );
            poseStack.m_85849_();
        }
        // Flushes while the clip and depth test are still active; moving this after disableScissor
        // or disableDepthTest would draw the blocks unclipped or unsorted.
        bufferSource.m_109911_();
        graphics.m_280618_();
        RenderSystem.disableDepthTest();
        // Pops the push at the start of the method, leaving the GUI pose stack balanced.
        poseStack.m_85849_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && this.isInsideList(mouseX, mouseY) && !this.f_97732_.targets().isEmpty()) {
            // The cast truncates; isInsideList ensures a non-negative offset, so a mouse 70 pixels
            // below the screen top gives (70 - 34) / 18 = row 2.
            int row = (int) ((mouseY - this.f_97736_ - LIST_Y) / ROW_HEIGHT);
            int targetIndex = this.scrollOffset + row;
            // The list's last two pixels (offsets 198 and 199) give row 11, which is rejected here
            // along with rows past the end of the list.
            if (row >= 0 && row < VISIBLE_ROWS && targetIndex < this.f_97732_.targets().size()) {
                this.selectedIndex = targetIndex;
                this.resetButton.f_93623_ = true;
                // Clearing before the request hides the old preview and resets targetIndex, so
                // append packets still in flight for the old target are ignored.
                ClientPreviewState.clear();
                NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.SelectStructurePacket(this.f_97732_.f_38840_, targetIndex));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.isInsideList(mouseX, mouseY)) {
            int maximum = Math.max(0, this.f_97732_.targets().size() - VISIBLE_ROWS);
            // Each wheel step moves one row whatever its size, clamped to 0 to max(0, size - 11):
            // 15 targets allow offsets 0 to 4.
            this.scrollOffset = Mth.m_14045_(this.scrollOffset - (int) Math.signum(delta), 0, maximum);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public void m_7379_() {
        // The preview state is static and shared with world rendering, so it is reset before the
        // screen goes away.
        ClientPreviewState.clear();
        super.m_7379_();
    }

    @Override
    public void m_7861_() {
        ClientPreviewState.clear();
        super.m_7861_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void sendReset() {
        // Also guards against a selection left pointing past a list that has since shrunk.
        if (this.selectedIndex < 0 || this.selectedIndex >= this.f_97732_.targets().size()) {
            return;
        }
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.ResetStructurePacket(
                this.f_97732_.f_38840_,
                this.selectedIndex,
                this.clearEntitiesCheckbox.m_93840_()
        ));
    }

    /**
     * Half-open bounds: the right and bottom edges themselves count as outside.
     */
    private boolean isInsideList(double mouseX, double mouseY) {
        return mouseX >= this.f_97735_ + LIST_X
                && mouseX < this.f_97735_ + LIST_X + LIST_WIDTH
                && mouseY >= this.f_97736_ + LIST_Y
                && mouseY < this.f_97736_ + LIST_Y + LIST_HEIGHT;
    }
}
